package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * Why an application for enrollment was closed. A lookup: code and description.
 */
public class CloseApplicationReason extends AbstractLookup {

    private static final long serialVersionUID = 1L;
}
