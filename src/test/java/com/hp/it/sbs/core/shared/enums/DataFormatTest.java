package com.hp.it.sbs.core.shared.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Tests the media types of the data formats
 */
public class DataFormatTest {

    /**
     * Each format gives its media type
     */
    @Test
    public void givesTheMediaTypes() {
        // Note that JSONP has its own media type, "application/jsonp", not a JavaScript one.
        assertEquals("application/json", DataFormat.JSON.getMediaType());
        assertEquals("application/jsonp", DataFormat.JSONP.getMediaType());
        assertEquals("application/xml", DataFormat.XML.getMediaType());
    }
}
