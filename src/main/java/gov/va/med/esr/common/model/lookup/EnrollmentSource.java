package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * Where an enrollment came from. A lookup: code and description.
 */
public class EnrollmentSource extends AbstractLookup {

    private static final long serialVersionUID = 1L;
}
