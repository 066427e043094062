package com.hp.it.sbs.core.shared.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is optional and is available to set a description to the method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD })
public @interface MethodDescription {
    
	/**
	 * The description of the method or "Operation". The description can be retrieved programatically
	 * through annotation reflection.
	 */
	String value() default "";
}
