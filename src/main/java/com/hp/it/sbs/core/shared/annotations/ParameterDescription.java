package com.hp.it.sbs.core.shared.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is optional and is available to set a description to a parameter within a method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.PARAMETER })
public @interface ParameterDescription {
    
	/**
	 * The description of the parameter. The description can be retrieved programatically
	 * through annotation reflection.
	 */
	String value() default "";
}
