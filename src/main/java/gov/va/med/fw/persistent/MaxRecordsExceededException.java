/*
 * Carries the match count and the limit it went over, both fixed at construction, for callers to
 * report or act on.
 */
package gov.va.med.fw.persistent;

/**
 * A search matched more records than it may return.
 */
public class MaxRecordsExceededException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int totalRecords;
    private final int recordLimit;

    public MaxRecordsExceededException(int totalRecords, int recordLimit) {
        // For example, 600 and 500 give the message "600 records found, more than the limit of
        // 500".
        super(totalRecords + " records found, more than the limit of " + recordLimit);
        this.totalRecords = totalRecords;
        this.recordLimit = recordLimit;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public int getRecordLimit() {
        return recordLimit;
    }
}
