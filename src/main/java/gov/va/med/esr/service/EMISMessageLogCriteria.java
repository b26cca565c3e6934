package gov.va.med.esr.service;

import gov.va.med.esr.common.model.lookup.EmisResStatType;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Criteria of a search of the eMIS message log; a criterion left null does not restrict it.
 * The dates are days: date is one day, startDate and endDate bound a range of days inclusively.
 */
public class EMISMessageLogCriteria extends SearchQueryInfo {

    private static final long serialVersionUID = 1L;

    /** The person id the entries are about. */
    private BigDecimal id;
    private Date date;
    private Date startDate;
    private Date endDate;
    private EmisResStatType status;

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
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

    public EmisResStatType getStatus() {
        return status;
    }

    public void setStatus(EmisResStatType status) {
        this.status = status;
    }
}
