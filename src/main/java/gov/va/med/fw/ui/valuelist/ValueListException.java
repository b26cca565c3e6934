package gov.va.med.fw.ui.valuelist;

/**
 * A value list could not be built.
 */
public class ValueListException extends Exception {

    private static final long serialVersionUID = 1L;

    public ValueListException(String message, Throwable cause) {
        super(message, cause);
    }
}
