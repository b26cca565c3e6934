package gov.va.med.fw.util.builder;

/**
 * Something could not be built from its data; getData() is that data.
 */
public class BuilderException extends Exception {

    private static final long serialVersionUID = 1L;

    private final Object data;

    public BuilderException(String message, Throwable cause, Object data) {
        super(message, cause);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
