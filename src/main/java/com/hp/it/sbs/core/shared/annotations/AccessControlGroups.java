package com.hp.it.sbs.core.shared.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation indicates that this method requires authorization.
 * Use zero to only require authentication.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD })
public @interface AccessControlGroups {

    /**
     * The unique IDs for the authorized groups.  Zero indicates authorization is not required for
     * the method.
     */
    int[] value();
}
