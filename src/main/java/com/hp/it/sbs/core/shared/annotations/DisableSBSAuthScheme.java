package com.hp.it.sbs.core.shared.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation when applied at the type(interface) level, prevents the core SBS code generator
 * from generating an authorization filter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface DisableSBSAuthScheme {

}
