package com.hp.it.sbs.core.shared.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is optional and is available to rename a method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD })
public @interface MethodName {
    
	/**
	 * The name of the method or "Operation". The name can be retrieved programatically
	 * through annotation reflection.
	 */
	String value() default "";
}
