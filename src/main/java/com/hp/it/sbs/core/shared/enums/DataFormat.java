package com.hp.it.sbs.core.shared.enums;

/**
 * This enum lists all the formats the methods of the service can represent when they
 * are exposed.
 * 
 */
public enum DataFormat
{
    /**
     * This is the JSON format
     */
    JSON,
    /**
     * This is the JSONP format
     */
    JSONP,

    /**
     * This is the XML format
     */
    XML;

    /**
     * Method to translate the enumerated objects to Media type
     */
    public final String getMediaType()
    {
        String type = null;
        // Each constant maps to one media type; the default branch runs only for a constant added
        // later without its own case, and then returns null.
        switch(this)
        {
            case JSON:
                type = "application/json";
                break;
            case JSONP:
                type = "application/jsonp";
                break;
            case XML:
                type = "application/xml";
                break;
            default:
                type = null;
        }

        return type;

    }
}
