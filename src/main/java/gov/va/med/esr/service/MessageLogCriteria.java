package gov.va.med.esr.service;

import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.util.Date;

/**
 * Criteria of the HL7 message log search: one transmission day, or a range of days (either end
 * may be open). Unset criteria match every entry.
 */
public class MessageLogCriteria extends SearchQueryInfo {

    private static final long serialVersionUID = 1L;

    private Date transmissionDate;
    private Date startDate;
    private Date endDate;

    public Date getTransmissionDate() {
        return transmissionDate;
    }

    public void setTransmissionDate(Date transmissionDate) {
        this.transmissionDate = transmissionDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
