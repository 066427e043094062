package com.hp.it.sbs.core.shared.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  This annotation is used to describe how a property of a bean is supposed to be used 
 *  in request/response. If its value is set to true, then consumers can not set this 
 *  property.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD })
public @interface ReadOnly {

    // There is no default, so every use of this annotation must state true or false explicitly.
    boolean value();
}
