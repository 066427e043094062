package com.hp.it.sbs.core.shared.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation brackets the URLPattern annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE  })
public @interface URLPatterns {
    
    /**
     * The value array holds all of the URL leveraged by the service
     * 
     * @return the array of all of our URL Patterns
     */
    URLPattern[] value();
}
