package gov.va.med.esr.common.model.ccn;

import gov.va.med.fw.model.AbstractEntity;

/**
 * A CCN region: a group of states served by the contractors that hold it.
 */
public class CCNRegion extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private String regionName;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
