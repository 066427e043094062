package com.hp.it.sbs.core.shared.serialization;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Custom Serializer writing a Date as its millisecond value.
 */
public class CoreDateSerializer extends JsonSerializer<Date> {

    /**
     * Overridden method to serialize the object into the underlying stream.
     */
    @Override
    public final void serialize(Date value, JsonGenerator jgen, SerializerProvider sp) throws IOException {
        String newValue = null;
        if(value != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(value);
            // Epoch milliseconds as a string; a date one second after the epoch is written as
            // "1000".
            newValue = String.valueOf(cal.getTime().getTime());
        }
        jgen.writeString(newValue);
    }

    @SuppressWarnings("unchecked")
	@Override
    public final Class<Date> handledType() {
        // Needed because the module registers this serializer through addSerializer without a
        // class, and takes the type from here.
        return Date.class;
    }
}
