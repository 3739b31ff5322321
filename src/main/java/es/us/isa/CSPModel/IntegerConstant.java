/*
 * Integer-valued constant that passes its value unchanged to the generic Constant parent.
 */
package es.us.isa.CSPModel;

public class IntegerConstant extends Constant<Integer> {

	public IntegerConstant(Integer value) {
		super(value);
	}

}
