/*
 * Abstract base for Boolean-valued n-ary functions. It keeps its operand functions in the order
 * given, along with negated and complex flags that can be read and changed after construction.
 */
package es.us.isa.models.basics;

import java.util.LinkedList;
import java.util.List;

public abstract class NAryPredicate implements NAryFunction<Boolean> {

	protected List<NAryFunction<Boolean>> parameters;
	private Boolean complex = false;
	private Boolean negated = false;
	@SafeVarargs
	public NAryPredicate(Boolean negated,Boolean complex, NAryFunction<Boolean>... params) {
		// The loop copies each vararg into a new list, so later changes to the caller's array do
		// not reach parameters.
		parameters = new LinkedList<>();
		for (NAryFunction<Boolean> p : params)
			parameters.add(p);
		this.negated = negated;
		this.complex = complex;
	}
	@SafeVarargs
	public NAryPredicate(Boolean complex, NAryFunction<Boolean>... params) {
		parameters = new LinkedList<>();
		for (NAryFunction<Boolean> p : params)
			parameters.add(p);
		negated = false;
		this.complex = complex;
	}
	
	/**
	 * This constructor leaves negated at its field initializer, false, so it matches the two-flag
	 * constructor called with negated false and complex false.
	 */
	@SafeVarargs
	public NAryPredicate(NAryFunction<Boolean>... params) {
		parameters = new LinkedList<>();
		for (NAryFunction<Boolean> p : params)
			parameters.add(p);
		complex = false;
	}

	public Boolean getNegated() {
		return negated;
	}

	public Boolean getComplex() {
		return complex;
	}

	public void setComplex(Boolean complex) {
		this.complex = complex;
	}

	public void setNegated(Boolean negated) {
		this.negated = negated;
	}
}
