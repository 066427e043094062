package com.hp.it.sbs.core.shared.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is optional and is available to rename a parameter in a method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.PARAMETER })
public @interface ParameterName {
    
	/**
	 * The name of the parameter. The name can be retrieved programatically
	 * through annotation reflection.
	 */
	String value() default "";
}
