package gov.va.med.esr.common.model.insurance;

import gov.va.med.fw.model.AbstractEntity;

import java.util.Date;

/**
 * A private health insurance of a person.
 */
public class PrivateInsurance extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    /** When the insurance was last modified. */
    private Date modifiedOn;

    public Date getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(Date modifiedOn) {
        this.modifiedOn = modifiedOn;
    }
}
