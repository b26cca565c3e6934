package gov.va.med.esr.common.model.ccn;

import gov.va.med.fw.model.AbstractEntity;

/**
 * A state or territory and the CCN region it belongs to; its key is the state's code.
 */
public class CCNRegionState extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private String stateName;
    private CCNRegion ccnRegion;

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public CCNRegion getCcnRegion() {
        return ccnRegion;
    }

    public void setCcnRegion(CCNRegion ccnRegion) {
        this.ccnRegion = ccnRegion;
    }
}
