/*
 * Parses an Integer from the type-tagged text written by CoreIntegerSerializer, such as
 * ["java.lang.Integer",42].
 */
package com.hp.it.sbs.core.shared.serialization;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * Custom Deserializer to deserialize core objects
 */
public class CoreIntegerDeserializer extends JsonDeserializer<Integer> {

    /**
     * Overridden method to deserialize a string
     */
    @Override
    @SuppressWarnings("PMD.PreserveStackTrace")
    public final Integer deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        String value = jp.getText();
        // Skips past the first comma and drops the closing bracket, so the example yields 42.
        value = value.substring(value.indexOf(',') + 1, (value.length() - 1));
        // Non-numeric leftovers make Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(value);
    }

}
