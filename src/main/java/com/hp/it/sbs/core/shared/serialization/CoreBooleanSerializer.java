package com.hp.it.sbs.core.shared.serialization;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Custom Serializer to serialize core objects
 */
public class CoreBooleanSerializer extends JsonSerializer<Boolean> {

    /**
     * Default Constructor to initialize the class
     */
    public CoreBooleanSerializer() {
    }

    /**
     * Overridden method to serialize a Boolean with its type name
     */
    @SuppressWarnings("PMD.PreserveStackTrace")
    @Override
    public final void serialize(Boolean value, JsonGenerator jgen, SerializerProvider sp) throws IOException {
        
        ObjectMapper om = new ObjectMapper();
        // A null value throws NullPointerException here. For example, true becomes
        // ["java.lang.Boolean",true].
        String strValue = "[\"java.lang.Boolean\"," + value.toString() + "]";
        // A char array is written as one JSON string, which is why the deserializer reads it back
        // with getText.
        om.writeValue(jgen, strValue.toCharArray());
    }

}
