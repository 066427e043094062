package com.hp.it.sbs.core.shared.serialization;

import org.jboss.resteasy.spi.StringConverter;

/**
 * Custom Class to provide both a from and to legacy object serializer
 * for the class conversions.
 */
public class SBSStringConverter<T> implements StringConverter<T> {

    private T instance;

    /**
     * Default constructor
     */
    public SBSStringConverter(T newInstance) {
        instance = newInstance;
    }

    /**
     * Deserializes the object given the input string and the class instance of object
     */
    @Override
    public final T fromString(String value) {
        // Only the runtime class of the stored instance is used, so the value passed to the
        // constructor never matters.
        return (T) CoreUtil.valueOf(instance.getClass(), value);
    }

    /**
     * Serializes the given object as a string
     */
    @Override
    public final String toString(Object value) {
        //if a string just return the string representation
        if(value instanceof String) {
            return (String) value;
        }
        // Falls back to toString when CoreUtil returns null; a null value throws
        // NullPointerException at getClass.
        String newValue = CoreUtil.toStringJSON(value.getClass(), value);
        if(newValue != null) {
            return newValue;
        } else {
            return value.toString();
        }
    }
}
