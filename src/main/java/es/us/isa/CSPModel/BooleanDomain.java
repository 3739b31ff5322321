/*
 * Integer domain with exactly the values 0 and 1, printed as [0, 1].
 */
package es.us.isa.CSPModel;

public class BooleanDomain extends IntegerDomain {

	public BooleanDomain() {
		super(0, 1);
	}	
	
}
