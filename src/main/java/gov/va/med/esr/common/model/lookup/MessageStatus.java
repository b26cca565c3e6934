package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The processing status of a logged message.
 */
public class MessageStatus extends AbstractLookup {

    private static final long serialVersionUID = 1L;

    /** The error status; its name is the code stored for it. */
    public static final Code ERROR = new Code("ER", "ER");
}
