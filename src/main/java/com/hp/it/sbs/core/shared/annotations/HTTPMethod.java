package com.hp.it.sbs.core.shared.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is applied to the methods in the service facade.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD })
public @interface HTTPMethod {
    
	
	/**
	 * Returns the http attribute, like "POST", "GET"...
	 */
    String value();
}
