package com.hp.it.sbs.core.shared.serialization;

import org.codehaus.jackson.JsonNode;

/**
 * Conversions between strings and objects through the shared ObjectMapper
 */
public final class CoreUtil {

    /**
     * Private constructor
     */
    private CoreUtil() {
    }

    /**
     * Converts the given string into an instance of the given class
     */
    public static Object valueOf(Class<?> clazz, String value) {
        // The string goes through the shared mapper's deserializers, so the result follows that
        // mapper's configuration rather than a plain parse.
        return ObjectMapperProvider.getObjectMapper().convertValue(value, clazz);
    }

    /**
     * Returns the JSON scalar of the given value as a string, or null when the
     * value of the given class has no scalar form
     */
    public static String toStringJSON(Class<?> clazz, Object value) {
        // clazz is not read here. A null value gives null, as the provider test asserts.
        JsonNode node = ObjectMapperProvider.getObjectMapper().convertValue(value, JsonNode.class);
        // Only a scalar node gives text; an object or array node falls through to null.
        if(node != null && node.isValueNode()) {
            return node.asText();
        }
        return null;
    }
}
