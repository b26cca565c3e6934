/*
 * The key value is fixed at construction and may be null, in which case getKeyValueAsString also
 * returns null instead of throwing.
 */
package gov.va.med.fw.model;

import java.io.Serializable;

/**
 * The identifier of a stored entity.
 */
public class EntityKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object keyValue;

    public EntityKey(Object keyValue) {
        this.keyValue = keyValue;
    }

    public Object getKeyValue() {
        return keyValue;
    }

    public String getKeyValueAsString() {
        return keyValue == null ? null : keyValue.toString();
    }
}
