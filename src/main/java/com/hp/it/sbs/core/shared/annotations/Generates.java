package com.hp.it.sbs.core.shared.annotations;

import com.hp.it.sbs.core.shared.enums.GenerationType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used to describe what's either generated client stub, server skeleton
 * or NONE.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE  })
public @interface Generates {
    
	
	/**
	 * Example of Usage: 
	 * @Generates(CLIENT | SERVER |...)
	 */
    GenerationType[] value();
}
