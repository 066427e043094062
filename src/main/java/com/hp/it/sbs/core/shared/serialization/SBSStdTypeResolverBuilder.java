package com.hp.it.sbs.core.shared.serialization;

import java.util.Collection;

import org.codehaus.jackson.map.BeanProperty;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.TypeSerializer;
import org.codehaus.jackson.map.jsontype.NamedType;
import org.codehaus.jackson.map.jsontype.TypeIdResolver;
import org.codehaus.jackson.map.jsontype.impl.AsArrayTypeSerializer;
import org.codehaus.jackson.map.jsontype.impl.AsPropertyTypeSerializer;
import org.codehaus.jackson.map.jsontype.impl.AsWrapperTypeSerializer;
import org.codehaus.jackson.map.jsontype.impl.ClassNameIdResolver;
import org.codehaus.jackson.type.JavaType;

/**
 * Custom Parser for the package/classname in a serialized stream
 */
public class SBSStdTypeResolverBuilder extends ObjectMapper.DefaultTypeResolverBuilder {

    /**
     * Default Constructor to initialize the parent class
     */
    public SBSStdTypeResolverBuilder(ObjectMapper.DefaultTyping t) {
        super(t);
    }

    /**
     * Overridden method, to process the type serializer, and override the
     * default behavior
     * 
     * @param config Serialization Configuration instance from Jackson
     * @param baseType Java Type of the instance to be serialized
     * @param subTypes Collection of subTypes related to the base type
     * @param containerType Property for this particular class
     * @return The TypeSerializer for this particular class.
     */
    @Override
    public final TypeSerializer buildTypeSerializer(SerializationConfig config, JavaType baseType,
            Collection<NamedType> subTypes, BeanProperty containerType) {
        // Returning null means no type information is written for this type under the chosen
        // default typing.
        if(!useForType(baseType)) {
            return null;
        }
        // The last two flags ask for a resolver for serialization, not deserialization.
        TypeIdResolver idRes = idResolver(config, baseType,subTypes, true, false);
        if (idRes instanceof ClassNameIdResolver) {
            // Only the class-name resolver is swapped, so anonymous instances are tagged with
            // their base type; other id schemes pass through unchanged.
            idRes = new SBSClassNameIdResolver(baseType, config.getTypeFactory());
        }
        // Any inclusion style not listed falls to the default branch and throws
        // IllegalStateException.
        switch (_includeAs) {
        case WRAPPER_ARRAY:
            return new AsArrayTypeSerializer(idRes, containerType);
        case PROPERTY:
            return new AsPropertyTypeSerializer(idRes, containerType, _typeProperty);
        case WRAPPER_OBJECT:
            return new AsWrapperTypeSerializer(idRes, containerType);
        default:
            throw new IllegalStateException("Do not know how to construct standard type serializer for inclusion type: "+_includeAs);
        }
    }

}
