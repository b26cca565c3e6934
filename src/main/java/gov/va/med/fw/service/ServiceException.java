/*
 * Callers must catch or declare it, and the two-argument constructor keeps the underlying failure
 * as its cause.
 */
package gov.va.med.fw.service;

/**
 * Checked exception thrown by the services.
 */
public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
