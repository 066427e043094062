package com.hp.it.sbs.core.shared.serialization;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Custom Serializer writing an Enum as its name.
 */
public class CoreEnumSerializer extends JsonSerializer<Enum> {

    /**
     * Overridden method to serialize the object into the underlying stream.
     */
    @Override
    public final void serialize(Enum value, JsonGenerator jgen, SerializerProvider sp) throws IOException {
        // Writes the declared constant name and ignores any toString override; a null value throws
        // NullPointerException.
        jgen.writeString(value.name());
    }

    @SuppressWarnings("unchecked")
	@Override
    public final Class<Enum> handledType() {
        // Registration reads the handled type from here.
        return Enum.class;
    }
}
