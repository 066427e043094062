package com.hp.it.sbs.core.shared.exceptions;

/**
 * This enum lists the standard HTTP status codes a service reports its errors with.
 */
public enum ServiceStandardErrorCodes
{
    /**
     * This is the internal server error
     */
    SC_500(500);

    private final int code;

    /**
     * Constructor holding the HTTP status code
     */
    ServiceStandardErrorCodes(int code)
    {
        this.code = code;
    }

    /**
     * Method to return the HTTP status code
     */
    public final int getCode()
    {
        return code;
    }
}
