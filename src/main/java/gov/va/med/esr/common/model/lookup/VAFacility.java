package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * A VA facility, such as the one that received an application. A lookup: code and description.
 */
public class VAFacility extends AbstractLookup {

    private static final long serialVersionUID = 1L;
}
