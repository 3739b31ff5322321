/*
 * An n-ary boolean predicate that is true when at least one term is true. A local terms array
 * serves getTerms, the inherited parameters collection serves eval and toString, and addTerm
 * appends to both. Each constructor checks for an empty argument list after the superclass call
 * and throws IllegalArgumentException.
 */
package es.us.isa.IDL4OAS.dependencies;

import es.us.isa.models.basics.Constant;
import es.us.isa.models.basics.NAryFunction;
import es.us.isa.models.basics.NAryPredicate;

import java.util.Arrays;

public class OrDependency extends NAryPredicate {

	NAryFunction<Boolean>[] terms;

	@SafeVarargs
	public OrDependency(Boolean negated, Boolean complex, NAryFunction<Boolean>... params) {
		super(negated, complex, params);
		if (params.length == 0)
			throw new IllegalArgumentException("Or-dependency must contain at least one argument!!");

		terms = params;
	}

	@SafeVarargs
	public OrDependency(Boolean complex, NAryFunction<Boolean>... params) {
		super(complex, params);
		if (params.length == 0)
			throw new IllegalArgumentException("Or-dependency must contain at least one argument!!");

		terms = params;
	}

	@SafeVarargs
	public OrDependency(NAryFunction<Boolean>... params) {
		super(params);
		if (params.length == 0)
			throw new IllegalArgumentException("Or-dependency must contain at least one argument!!");

		terms = params;
	}

	public NAryFunction<Boolean>[] getTerms() {
		return terms;
	}

	public void addTerm(NAryFunction<Boolean> term) {
		Integer size = terms.length;
		terms = Arrays.copyOf(terms, size + 1);
		terms[size] = term;
		parameters.add(term);
	}

	@Override
	public NAryFunction<Boolean> eval() {
		// Evaluation depends on term order. Or(x, true) with x unresolved returns this unchanged,
		// while Or(true, x) returns true because the loop stops before it reaches x.
		boolean res = false;
		for (NAryFunction<Boolean> param : parameters) {
			NAryFunction<Boolean> evalParam = param.eval();
			if (evalParam instanceof Constant) {
				if (!(((Constant<?>) evalParam).getValue() instanceof Boolean))
					return this; // If some parameter is not a boolean constant, it cannot be evaluated
			} else
				return this; // If some term cannot be evaluated, the predicate cannot be evaluated
			// Reached only when evalParam is a Boolean constant, so this cast cannot fail.
			res |= (((Boolean) ((Constant<?>) evalParam).getValue()).booleanValue());
			if (res)
				break; // An OR is true, as soon as there is a single true argument
		}
		// If every term resolves to false, the result is false, after the loop has run over all of
		// them.
		return new Constant<Boolean>(res);
	}

	@Override
	public String toString() {
		String res = "Or(";
		boolean first = true;
		for (NAryFunction<Boolean> param : parameters) {
			if (!first)
				res += ", ";
			else
				first = false;
			res += param;
		}
		res += ")";
		return res;
	}
}
