package gov.va.med.fw.model;

import java.io.Serializable;

/**
 * Base of the stored entities: each has an entity key once it is saved.
 */
public abstract class AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private EntityKey entityKey;

    public EntityKey getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(EntityKey entityKey) {
        this.entityKey = entityKey;
    }
}
