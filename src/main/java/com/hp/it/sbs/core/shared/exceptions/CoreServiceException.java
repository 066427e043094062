package com.hp.it.sbs.core.shared.exceptions;

/**
 * Unchecked exception raised by the core, carrying the HTTP status code of the failure
 */
public class CoreServiceException extends RuntimeException {

    /**
     * Variable to hold the HTTP status code of the failure
     */
    private final int code;

    /**
     * Constructor with the HTTP status code and the message
     */
    public CoreServiceException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * Constructor with the message of an internal server error
     */
    public CoreServiceException(String message) {
        this(ServiceStandardErrorCodes.SC_500.getCode(), message);
    }

    /**
     * Method to return the HTTP status code of the failure
     */
    public final int getCode() {
        return code;
    }
}
