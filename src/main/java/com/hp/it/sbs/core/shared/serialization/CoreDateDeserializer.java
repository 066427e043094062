package com.hp.it.sbs.core.shared.serialization;

import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * Custom Deserializer reading back a Date written as its millisecond value.
 */
public class CoreDateDeserializer extends JsonDeserializer<Date> {

    /**
     * Overridden method to deserialize the millisecond value
     */
    @Override
    public final Date deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        String value = jp.getText();
        // The token's text is parsed, so both a number and a quoted string such as "77" give new
        // Date(77); text that is not a long throws NumberFormatException, not an IOException.
        return new Date(Long.parseLong(value));
    }

}
