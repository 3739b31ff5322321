/*
 * Common supertype of the variable domains; it declares no members itself.
 */
package es.us.isa.CSPModel;

public abstract class Domain {
	
}
