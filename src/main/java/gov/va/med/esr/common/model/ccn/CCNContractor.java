/*
 * Holds a contractor's name, code, service dates, active flag and its links to regions.
 * getCcnRegions walks those links in their stored order and collects the region of each, so the
 * regions are reached through the links rather than kept in a field of their own.
 */
package gov.va.med.esr.common.model.ccn;

import gov.va.med.fw.model.AbstractEntity;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A CCN contractor: its code, the dates it serves and the regions it holds.
 */
public class CCNContractor extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private String contractorName;
    private String ccnCode;
    private Date startDate;
    private Date endDate;
    private Boolean isActive;
    /**
     * Starts as an empty LinkedHashSet, so the links keep their insertion order. There is no
     * setter, and links are added through the set that getCcnContractorRegion returns.
     */
    private Set<CCNContractorRegion> ccnContractorRegion = new LinkedHashSet<CCNContractorRegion>();

    public String getContractorName() {
        return contractorName;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    public String getCcnCode() {
        return ccnCode;
    }

    public void setCcnCode(String ccnCode) {
        this.ccnCode = ccnCode;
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

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Set<CCNContractorRegion> getCcnContractorRegion() {
        return ccnContractorRegion;
    }

    /** The regions of this contractor's region links, in their order. */
    public Set<CCNRegion> getCcnRegions() {
        // Each call builds a new set, so changing it leaves the links untouched. A region equal to
        // one already collected is kept once, and a link with no region adds null.
        Set<CCNRegion> regions = new LinkedHashSet<CCNRegion>();
        for (CCNContractorRegion contractorRegion : ccnContractorRegion) {
            regions.add(contractorRegion.getCcnRegion());
        }
        return regions;
    }
}
