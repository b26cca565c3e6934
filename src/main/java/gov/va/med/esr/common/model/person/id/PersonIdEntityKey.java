package gov.va.med.esr.common.model.person.id;

import gov.va.med.fw.model.EntityKey;

import java.math.BigDecimal;

/**
 * The key of a person by its person id, the identifier of this system.
 */
public class PersonIdEntityKey extends EntityKey {

    private static final long serialVersionUID = 1L;

    public PersonIdEntityKey(BigDecimal personId) {
        super(personId);
    }

    public BigDecimal getPersonId() {
        return (BigDecimal) getKeyValue();
    }
}
