/*
 * Negates one wrapped constraint; printing puts it in parentheses so the whole operand is negated,
 * as in not (x + f < 2).
 */
package es.us.isa.CSPModel;

/**
 * The negation of one constraint.
 */
public class NotConstraint extends LogicalConstraint {

	Constraint constraint;

	public NotConstraint(Constraint constraint) {
		super();
		this.constraint = constraint;
	}

	public Constraint getConstraint() {
		return constraint;
	}

	@Override
	public String toString() {
		return "not (" + constraint + ")";
	}
}
