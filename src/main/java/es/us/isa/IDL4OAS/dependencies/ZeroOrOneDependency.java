package es.us.isa.IDL4OAS.dependencies;

import es.us.isa.models.basics.Constant;
import es.us.isa.models.basics.NAryFunction;
import es.us.isa.models.basics.NAryPredicate;

import java.util.Arrays;

public class ZeroOrOneDependency extends NAryPredicate {

	NAryFunction<Boolean>[] terms;

	@SafeVarargs
	public ZeroOrOneDependency(Boolean negated, Boolean complex, NAryFunction<Boolean>... params) {
		super(negated, complex, params);
		if (params.length == 0)
			throw new IllegalArgumentException("Only-one dependency must contain at least one argument!!");

		terms = params;
	}

	@SafeVarargs
	public ZeroOrOneDependency(Boolean complex, NAryFunction<Boolean>... params) {
		super(complex, params);
		if (params.length == 0)
			throw new IllegalArgumentException("Only-one dependency must contain at least one argument!!");

		terms = params;
	}

	@SafeVarargs
	public ZeroOrOneDependency(NAryFunction<Boolean>... params) {
		super(params);
		if (params.length == 0)
			throw new IllegalArgumentException("Only-one dependency must contain at least one argument!!");

		terms = params;
	}

	public NAryFunction<Boolean>[] getTerms() {
		return terms;
	}

	/**
	 * Replaces the array with a longer copy, so arrays returned earlier by getTerms do not see the
	 * new term.
	 */
	public void addTerm(NAryFunction<Boolean> term) {
		Integer size = terms.length;
		terms = Arrays.copyOf(terms, size + 1);
		terms[size] = term;
		parameters.add(term);
	}

	@Override
	public NAryFunction<Boolean> eval() {
		int count = 0;
		// Non-boolean constants only mark the result unresolved and the loop goes on; only a
		// non-constant term returns early.
		boolean unresolved = false;
		for (NAryFunction<Boolean> param : parameters) {
			NAryFunction<Boolean> evalParam = param.eval();
			if (evalParam instanceof Constant) {
				if (((Constant<?>) evalParam).getValue() instanceof Boolean) {
					if (((Boolean) ((Constant<?>) evalParam).getValue()).booleanValue())
						count++;
				} else
					unresolved = true; // If some parameter is not a boolean constant, it cannot be evaluated
			} else
				return this; // If some term cannot be evaluated, the predicate cannot be evaluated
		}
		// Two true terms give false even if some constant was unresolved, but only when no
		// non-constant term appears. (true, true, x) returns this, because x ends the loop before
		// the count is checked.
		if (count >= 2) {
			return new Constant<Boolean>(false);
		} else if (!unresolved) { // All parameters are resolved and there is not more than 1 evaluating to true
			return new Constant<Boolean>(true);
		} else { // Some parameter cannot be evaluated although there is not more than one evaluating to true
			return this;
		}
	}

	@Override
	public String toString() {
		String res = "ZeroDependency(";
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
