/*
 * Links a contractor to one CCN region; CCNContractor reads the region through getCcnRegion when
 * it lists its regions.
 */
package gov.va.med.esr.common.model.ccn;

import gov.va.med.fw.model.AbstractEntity;

/**
 * One region held by a contractor.
 */
public class CCNContractorRegion extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private CCNRegion ccnRegion;

    public CCNRegion getCcnRegion() {
        return ccnRegion;
    }

    public void setCcnRegion(CCNRegion ccnRegion) {
        this.ccnRegion = ccnRegion;
    }
}
