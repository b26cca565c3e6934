package gov.va.med.esr.service;

import gov.va.med.fw.service.pagination.SearchQueryInfo;

/**
 * The criteria of a contractor message search: the ICN (VPID) of the person.
 */
public class CCNServiceLogCriteria extends SearchQueryInfo {

    private static final long serialVersionUID = 1L;

    private String icn;

    public String getIcn() {
        return icn;
    }

    public void setIcn(String icn) {
        this.icn = icn;
    }
}
