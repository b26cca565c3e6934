package gov.va.med.esr.common.model.person;

import gov.va.med.fw.model.AbstractEntity;

/**
 * A person known to the enrollment system, identified across systems by its VPID.
 */
public class Person extends AbstractEntity implements Cloneable {

    private static final long serialVersionUID = 1L;

    private String vpidValue;

    public String getVPIDValue() {
        return vpidValue;
    }

    public void setVPIDValue(String vpidValue) {
        this.vpidValue = vpidValue;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
