package com.hp.it.sbs.core.shared.serialization;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Custom Serializer to serialize core objects
 */
public class CoreIntegerSerializer extends JsonSerializer<Integer> {

    /**
     * Default Constructor to initialize the class
     */
    public CoreIntegerSerializer() {
    }

    /**
     * Overridden method to serialize an Integer with its type name
     */
    @SuppressWarnings("PMD.PreserveStackTrace")
    @Override
    public final void serialize(Integer value, JsonGenerator jgen, SerializerProvider sp) throws IOException {
        
        ObjectMapper om = new ObjectMapper();
        // A null value throws NullPointerException here. For example, 42 becomes
        // ["java.lang.Integer",42].
        String strValue = "[\"java.lang.Integer\"," + value.toString() + "]";
        // A char array is written as one JSON string, which is why the deserializer reads it back
        // with getText.
        om.writeValue(jgen, strValue.toCharArray());
    }

}
