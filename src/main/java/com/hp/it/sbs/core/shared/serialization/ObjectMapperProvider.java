package com.hp.it.sbs.core.shared.serialization;

import java.util.Date;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ser.BeanSerializerModifier;
import org.jboss.resteasy.spi.ResteasyProviderFactory;

/**
 * Class to retrieve a common ObjectMapper for the entire runtime component
 */
@Provider
public class ObjectMapperProvider implements ContextResolver<ObjectMapper> {

    /**
     * Shared ObjectMapper for the entire runtime component
     */
    public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * Default constructor
     */
    public ObjectMapperProvider() {
    }

    /**
     * Configures the shared Object Mapper in a static way
     */
    static {
        //register Core Module to tweak the SerializationModifier
        SBSModule sm = new SBSModule("SBS-CoreModule",
                                     new Version(2, 0, 0, null));

        //SerializerModifier
        BeanSerializerModifier bsm = new SBSBeanSerializerModifier();
        // The module hands this modifier to the mapper only while it is registered, so it must be
        // set before registerModule.
        sm.addBeanSerializerModifier(bsm);
        //Custom actual Serializer
        sm.addSerializer(new CoreDateSerializer());
        // Dates get both a serializer and a deserializer, so the millisecond string form can be
        // read back.
        sm.addDeserializer(Date.class, new CoreDateDeserializer());
        sm.addSerializer(new CoreEnumSerializer());
        
        // Unknown JSON properties are ignored instead of failing the whole read.
        OBJECT_MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,false);

        // Registration comes after every addition above, because the mapper picks up the module's
        // contents when it is registered.
        OBJECT_MAPPER.registerModule(sm);

        //Also deal with the string to object converter for RestEasy
        ResteasyProviderFactory rpf = ResteasyProviderFactory.getInstance();
        // The Date instance only supplies the target class for converting RESTEasy string
        // parameters.
        rpf.addStringConverter(new SBSStringConverter<>(new Date()), Date.class);
    }

    /**
     * Method to provide the ObjectMapper needed for this runtime component
     */
    @Override
    public final ObjectMapper getContext(Class<?> type) {
        // Every requested type gets the same shared mapper.
        return OBJECT_MAPPER;
    }
    
    /**
     * Method to provide the ObjectMapper needed for this runtime component
     */
    public static ObjectMapper getObjectMapper() {
        return OBJECT_MAPPER;
    }
}
