package com.hp.it.sbs.core.shared.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used in combination with the URLPatterns annotation, and
 * describes what URL patterns are supported by the service, so we can direct
 * incoming requests from an API Gateway to us.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface URLPattern {
    
    /**
     * This property describes the "lifecycle", or the environment where the service with
     * the specific URL Pattern is expected to be deployed.  Examples would be an 
     * "International" lifecycle, where a service, leveraging SBS, may be deployed to 
     * several instances:  Prod, Prod2, UAT, DevINT, INT, etc
     * 
     * @return The life cycle for the environment, like INT, UAT, PROD, etc.
     */
    String lifecycle();

    /**
     * This is the actual URL pattern, using the / notation, for the service.  Examples
     * include /subaccounts, /products, or abstracted sections of the URL like 
     * /{applicationid}/{accountid}/subaccounts.
     * 
     * @return the URL pattern that the API Gateway should send to our service
     */
    String pattern();
}
