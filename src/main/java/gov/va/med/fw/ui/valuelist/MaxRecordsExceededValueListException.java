package gov.va.med.fw.ui.valuelist;

import gov.va.med.fw.persistent.MaxRecordsExceededException;

/**
 * A search for a value list matched more records than the limit; its cause tells how many.
 */
public class MaxRecordsExceededValueListException extends ValueListException {

    private static final long serialVersionUID = 1L;

    public MaxRecordsExceededValueListException(MaxRecordsExceededException cause) {
        super(cause.getMessage(), cause);
    }

    public int getTotalRecords() {
        return ((MaxRecordsExceededException) getCause()).getTotalRecords();
    }

    public int getRecordLimit() {
        return ((MaxRecordsExceededException) getCause()).getRecordLimit();
    }
}
