package com.hp.it.sbs.core.shared.serialization;

import org.codehaus.jackson.map.jsontype.impl.ClassNameIdResolver;
import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;

/**
 * Custom Class Naming Resolver used for the type ids when serialized through
 * Jackson
 */
public class SBSClassNameIdResolver extends ClassNameIdResolver {

    /**
     * Default Constructor to initialize the parent class
     */
    public SBSClassNameIdResolver(
            JavaType baseType, TypeFactory typeFactory) {
        super(baseType, typeFactory);
    }
    
    /**
     * Intercept the class and determine if it is anonymous and if so, don't
     * set the static or anonymous representation but the base item handled
     */
    @Override
    public final String idFromValue(Object value) {
        // For an anonymous instance, the base type's class is used as the id instead of a
        // generated name such as Outer$1; a null value throws NullPointerException.
        if(value.getClass().isAnonymousClass()) {
            return this._idFrom(value, _baseType.getRawClass());
        } else {
        	return this._idFrom(value, value.getClass());
        }
    }
    
    /**
     * Builds the id from the given class
     */
    @Override
    public final String idFromValueAndType(Object value, Class<?> clazz) {
        // The given class is used as is, with no anonymous-class check.
        return this._idFrom(value, clazz);
    }

}
