/*
 * Registers the Boolean, Integer and Long core serializers and deserializers on one SBSModule,
 * then checks each value's round trip through a mapper using that module.
 */
package com.hp.it.sbs.core.shared.serialization;

import static org.junit.Assert.assertEquals;

import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

/**
 * Tests the typed core value serializers and deserializers
 */
public class CoreValueSerializersTest {

    /**
     * Each value is written with its type name and read back
     */
    @Test
    public void writesValuesWithTheirTypeAndReadsThemBack() throws Exception {
        SBSModule module = new SBSModule("test", new Version(1, 0, 0, null));
        module.addSerializer(Boolean.class, new CoreBooleanSerializer());
        module.addDeserializer(Boolean.class, new CoreBooleanDeserializer());
        module.addSerializer(Integer.class, new CoreIntegerSerializer());
        module.addDeserializer(Integer.class, new CoreIntegerDeserializer());
        module.addSerializer(Long.class, new CoreLongSerializer());
        module.addDeserializer(Long.class, new CoreLongDeserializer());
        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(module);

        Object[] values = { Boolean.TRUE, Integer.valueOf(-7), Long.valueOf(42L) };
        for (Object value : values) {
            // The serializer writes a JSON string; reading it back as a String unquotes it, and
            // its text must be the class name and value as an array, e.g. ["java.lang.Integer",-7]
            // for -7.
            String json = mapper.writeValueAsString(value);
            String text = mapper.readValue(json, String.class);
            assertEquals("[\"" + value.getClass().getName() + "\"," + value + "]", text);
            // The matching deserializer must turn that same JSON back into an equal value of the
            // same class.
            assertEquals(value, mapper.readValue(json, value.getClass()));
        }
    }
}
