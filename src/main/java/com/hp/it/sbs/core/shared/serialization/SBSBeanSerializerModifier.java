package com.hp.it.sbs.core.shared.serialization;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.introspect.BasicBeanDescription;
import org.codehaus.jackson.map.ser.BeanPropertyWriter;
import org.codehaus.jackson.map.ser.BeanSerializerModifier;

/**
 * Custom Bean Serializer Modifier to remove audit properties from serialization
 */
public class SBSBeanSerializerModifier extends BeanSerializerModifier {

    /**
     * Default Constructor to initialize the class
     */
    public SBSBeanSerializerModifier() {
    }

    /*
     * Overridden method to remove IAuditProperties and MutableAuditProperties
     * attributes from being serialized
     */
    @Override
    public final List<BeanPropertyWriter> changeProperties(SerializationConfig config,
            BasicBeanDescription beanDesc,
            List<BeanPropertyWriter> beanProperties) {
        //dynamic processing of attributes
        List<BeanPropertyWriter> removeList = new ArrayList<>();
        for(BeanPropertyWriter bpw : beanProperties) {
            // Matching is on the simple name only, so a class with either name in any package is
            // dropped.
            if(bpw.getType().getRawClass().getSimpleName().equals("IAuditProperties")) {
                removeList.add(bpw);
            }
            else if(bpw.getType().getRawClass().getSimpleName().equals("MutableAuditProperties")) {
                removeList.add(bpw);
            }
        }
        // Removal waits until after the loop, because removing while iterating would throw
        // ConcurrentModificationException; the passed list itself is changed and returned.
        beanProperties.removeAll(removeList);
        return beanProperties;
    }
}
