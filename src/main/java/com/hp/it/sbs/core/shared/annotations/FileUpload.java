package com.hp.it.sbs.core.shared.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used to mark the method that supports file uploads through streaming.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD })
public @interface FileUpload {
     
	
	/**
	 * Example:  setting "value" to 2000, will set the upload with this file size to 2000 
     * bytes
     */
    int value() default -1;
}
