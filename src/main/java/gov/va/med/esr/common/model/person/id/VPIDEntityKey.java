package gov.va.med.esr.common.model.person.id;

import gov.va.med.fw.model.EntityKey;

/**
 * The key of a person by its VPID, the identifier shared across systems.
 */
public class VPIDEntityKey extends EntityKey {

    private static final long serialVersionUID = 1L;

    public VPIDEntityKey(String vpid) {
        super(vpid);
    }
}
