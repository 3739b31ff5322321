/*
 * An n-ary boolean predicate that is true when exactly one of its terms evaluates to true. Terms
 * are kept both in a local array exposed by getTerms and in the inherited parameters collection
 * used by eval and toString. addTerm appends to both. Each constructor checks for an empty
 * argument list after the superclass call and throws IllegalArgumentException.
 */
package es.us.isa.IDL4OAS.dependencies;

import es.us.isa.models.basics.Constant;
import es.us.isa.models.basics.NAryFunction;
import es.us.isa.models.basics.NAryPredicate;

import java.util.Arrays;

public class OnlyOneDependency extends NAryPredicate {

	NAryFunction<Boolean>[] terms;

	@SafeVarargs
	public OnlyOneDependency(Boolean negated, Boolean complex, NAryFunction<Boolean>... params) {
		super(negated, complex, params);
		if (params.length == 0)
			throw new IllegalArgumentException("Only-one dependency must contain at least one argument!!");

		terms = params;
	}

	@SafeVarargs
	public OnlyOneDependency(Boolean complex, NAryFunction<Boolean>... params) {
		super(complex, params);
		if (params.length == 0)
			throw new IllegalArgumentException("Only-one dependency must contain at least one argument!!");

		terms = params;
	}

	@SafeVarargs
	public OnlyOneDependency(NAryFunction<Boolean>... params) {
		super(params);
		if (params.length == 0)
			throw new IllegalArgumentException("Only-one dependency must contain at least one argument!!");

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
		// Every parameter must resolve to a Boolean constant before a result is produced. A single
		// unresolved term leaves the whole predicate unevaluated, even if two trues were already
		// counted.
		int count = 0;
		for (NAryFunction<Boolean> param : parameters) {
			NAryFunction<Boolean> evalParam = param.eval();
			if (evalParam instanceof Constant) {
				if (((Constant<?>) evalParam).getValue() instanceof Boolean) {
					if (((Boolean) ((Constant<?>) evalParam).getValue()).booleanValue())
						count++;
				} else
					return this; // If some parameter is not a boolean constant, it cannot be evaluated
			} else
				return this; // If some term cannot be evaluated, the predicate cannot be evaluated
		}
		// For example, (true, false, true) counts 2 and yields false, and (false, false) counts 0
		// and also yields false.
		return new Constant<Boolean>((count == 1));
	}

	@Override
	public String toString() {
		String res = "OnlyOne(";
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
