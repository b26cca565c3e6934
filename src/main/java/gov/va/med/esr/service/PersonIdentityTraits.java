package gov.va.med.esr.service;

import gov.va.med.esr.common.model.person.id.VPIDEntityKey;

import java.io.Serializable;

/**
 * What the person index knows of a person's identity; here its VPID.
 */
public class PersonIdentityTraits implements Serializable {

    private static final long serialVersionUID = 1L;

    private final VPIDEntityKey vpid;

    public PersonIdentityTraits(VPIDEntityKey vpid) {
        this.vpid = vpid;
    }

    public VPIDEntityKey getVpid() {
        return vpid;
    }
}
