package com.hp.it.sbs.core.shared.serialization;

import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.Module;
import org.codehaus.jackson.map.module.SimpleModule;
import org.codehaus.jackson.map.ser.BeanSerializerModifier;

/**
 * Custom Module that also registers a BeanSerializerModifier
 */
public class SBSModule extends SimpleModule {

    /**
     * Variable to hold on to the custom SerializerModifier
     */
    protected BeanSerializerModifier beanSerializerModifier;

    /**
     * Default constructor to initialize the Simple Module
     */
    public SBSModule(String name, Version version) {
        super(name, version);
    }

    /**
     * Method to setup the bean serializer
     */
    public final void addBeanSerializerModifier(BeanSerializerModifier mod) {
        // Only one modifier is held, so a second call replaces the first.
        beanSerializerModifier = mod;
    }

    /**
     * Overridden method to setup the underlying new bean serializer modifier
     */
    @Override
    public final void setupModule(Module.SetupContext context) {
        // The modifier is added before the parent's setup, and only when one was set, since a null
        // modifier is skipped.
        if(beanSerializerModifier != null) {
            context.addBeanSerializerModifier(beanSerializerModifier);
        }
        super.setupModule(context);
    }
}
