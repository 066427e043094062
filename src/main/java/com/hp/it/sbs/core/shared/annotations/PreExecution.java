package com.hp.it.sbs.core.shared.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is applied to the methods in the service facade that need access to the pre
 * execution code.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD })
public @interface PreExecution {

	/**
	 * Pre Execution Exit Criteria
	 * There are different criterias that can prevent the execution of the routine
	 * Supported exit states are:
	 *        active     - Default: Code is executed 
	 * 		  fail       - Populate the threadlocal variable with a failure. Exit with that failure
	 *        inactive   - Do not run this code
	 *        success    - Populate the threadlocal variable with a success. Exit with that success
	 *        void       - Populate the threadlocal variable with void.
	 *        error      - Populate the threadlocal variable with an error. Exit with that error
	 */    
	String value() default "active";
}
