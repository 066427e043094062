package com.hp.it.sbs.core.shared.serialization;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Custom Serializer to serialize core objects
 */
public class CoreLongSerializer extends JsonSerializer<Long> {

    /**
     * Default Constructor to initialize the class
     */
    public CoreLongSerializer() {
    }

    /**
     * Overridden method to serialize a Long with its type name
     */
    @SuppressWarnings("PMD.PreserveStackTrace")
    @Override
    public final void serialize(Long value, JsonGenerator jgen, SerializerProvider sp) throws IOException {
        
        ObjectMapper om = new ObjectMapper();
        // A null value throws NullPointerException here. For example, 7 becomes
        // ["java.lang.Long",7].
        String strValue = "[\"java.lang.Long\"," + value.toString() + "]";
        // A char array is written as one JSON string, which the deserializer reads back with
        // getText.
        om.writeValue(jgen, strValue.toCharArray());
    }

}
