package es.us.isa.IDL4OAS.dependencies;

import es.us.isa.models.basics.Constant;
import es.us.isa.models.basics.NAryFunction;
import es.us.isa.models.basics.NAryPredicate;

public class IfThenDependency extends NAryPredicate {

	NAryFunction<Boolean> left, right;

	public IfThenDependency(NAryFunction<Boolean> left, NAryFunction<Boolean> right) {
		super(left, right);
		this.left = left;
		this.right = right;
	}

	public NAryFunction<Boolean> getLeft() {
		return left;
	}

	public NAryFunction<Boolean> getRight() {
		return right;
	}

	@Override
	public NAryFunction<Boolean> eval() {
		// A false condition makes the dependency true whatever the consequence; a true one leaves
		// the consequence's value. A condition that cannot be evaluated returns this.
		NAryFunction<Boolean> evalLeft = left.eval();
		if (evalLeft instanceof Constant && ((Constant<?>) evalLeft).getValue() instanceof Boolean) {
			if (((Boolean) ((Constant<?>) evalLeft).getValue()).booleanValue())
				return right.eval();
			return new Constant<Boolean>(true);
		}
		return this;
	}

	@Override
	public String toString() {
		return "IfThen(" + left + ", " + right + ")";
	}
}
