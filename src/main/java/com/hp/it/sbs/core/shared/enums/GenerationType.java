package com.hp.it.sbs.core.shared.enums;

/**
 * This enum describes the possible options for the generation of clients or servers for 
 * our service.  The server side includes a full implementation, a stub implementation,
 * and the server side code on which a stub implementation can be written.  All and None 
 * select every style or no generation at all.
 * 
 */
public enum GenerationType
{

	/*
	 * This is the client side implementation
	 */
	CLIENT,
	/*
	 * This is the Server Side implementation
	 */
	SERVER,
	/**
	 * This generates the code for a stub body, leaving it for the developer
	 * to complete by filling in the code.
	 */
	STUB,
	/**
	 * This generates the full skeleton that implements the Facade.  It implements
	 * the persistence layer implicitly by exception, leaving the implementation
	 * for that layer to developers.
	 */
	IMPL,
	/**
	 * This selects all generation styles.
	 */
	ALL,
	/**
	 * This selection indicates that there is no client or server side code generation,
	 * typically because developers want to hand code it.
	 */
	NONE,
}
