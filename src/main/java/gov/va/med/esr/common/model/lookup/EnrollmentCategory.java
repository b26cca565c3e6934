package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The category of an enrollment. A lookup: code and description.
 */
public class EnrollmentCategory extends AbstractLookup {

    private static final long serialVersionUID = 1L;
}
