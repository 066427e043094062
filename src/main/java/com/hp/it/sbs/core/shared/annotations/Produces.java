package com.hp.it.sbs.core.shared.annotations;

import com.hp.it.sbs.core.shared.enums.DataFormat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used in combination with the HTTPMethod annotation, to describe
 * how a method is represented (as JSON, JSONP, XML...), when it is exposed 
 * over http.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD  })
public @interface Produces {
    
	/**
	 * Example of Usage: 
	 * @Produces(DataFormat.JSON)
	 */
    DataFormat[] value();
}
