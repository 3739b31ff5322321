/*
 * An n-ary boolean predicate that holds when its terms are all true or all false. Terms are kept
 * in two places: the local terms array, read by getTerms and toString, and the inherited
 * parameters collection, read by eval. addTerm appends to both so they stay aligned. Each
 * constructor checks for an empty argument list after the superclass call and throws
 * IllegalArgumentException.
 */
package es.us.isa.IDL4OAS.dependencies;

import es.us.isa.models.basics.Constant;
import es.us.isa.models.basics.NAryFunction;
import es.us.isa.models.basics.NAryPredicate;

import java.util.Arrays;

public class AllOrNoneDependency extends NAryPredicate {

	NAryFunction<Boolean>[] terms;

	@SafeVarargs
	public AllOrNoneDependency(Boolean negated, Boolean complex, NAryFunction<Boolean>... params) {
		super(negated, complex, params);
		if (params.length == 0)
			throw new IllegalArgumentException("Or-dependency must contain at least one argument!!");

		terms = params;
	}

	@SafeVarargs
	public AllOrNoneDependency(Boolean complex, NAryFunction<Boolean>... params) {
		super(complex, params);
		if (params.length == 0)
			throw new IllegalArgumentException("Or-dependency must contain at least one argument!!");

		terms = params;
	}

	@SafeVarargs
	public AllOrNoneDependency(NAryFunction<Boolean>... params) {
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
		// Copies into an array one slot longer. For example, length 2 becomes 3, with the new term
		// at index 2.
		terms = Arrays.copyOf(terms, size + 1);
		terms[size] = term;
		parameters.add(term);
	}

	@Override
	public NAryFunction<Boolean> eval() {
		boolean all = true;
		boolean any = false;
		for (NAryFunction<Boolean> param : parameters) {
			NAryFunction<Boolean> evalParam = param.eval();
			if (evalParam instanceof Constant) {
				if (((Constant<?>) evalParam).getValue() instanceof Boolean) {
					boolean eval = ((Boolean) ((Constant<?>) evalParam).getValue()).booleanValue();
					all = all & eval;
					any = any | eval;
				} else
					return this; // If some parameter is not a boolean constant, it cannot be evaluated
			} else
				return this; // If some term cannot be evaluated, the predicate cannot be evaluated
		}
		// Worked cases: (true, true) gives all=true, so the result is true. (false, false) leaves
		// any=false, so the result is true. (true, false) gives all=false and any=true, so the
		// result is false.
		return new Constant<Boolean>(all | (!any));// all or none
	}

	@Override
	public String toString() {
		String res = "AllOrAny(";
		boolean first = true;
		for (NAryFunction<Boolean> param : terms) {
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
