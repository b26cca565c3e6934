package gov.va.med.fw.model.lookup;

import gov.va.med.fw.model.AbstractEntity;

import java.io.Serializable;

/**
 * Base of the lookup types: a code and its description.
 */
public abstract class AbstractLookup extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A named constant of a lookup type, standing for one of its codes.
     */
    public static class Code implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String name;
        private final String code;

        public Code(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
