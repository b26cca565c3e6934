package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The status of an enrollment. The enrollment rules compare a status with these constants by code.
 */
public class EnrollmentStatus extends AbstractLookup {

    private static final long serialVersionUID = 1L;

    /** The enrollment was canceled or declined by the person. */
    public static final AbstractLookup.Code CODE_CANCELLED_DECLINED =
            new AbstractLookup.Code("CANCELLED_DECLINED", "CD");

    /** The application for enrollment was closed. */
    public static final AbstractLookup.Code CODE_CLOSE_APPLICATION =
            new AbstractLookup.Code("CLOSE_APPLICATION", "CA");
}
