/*
 * Compares two expressions with a relational operator; it starts non-negated, and the getters give
 * its parts.
 */
package es.us.isa.CSPModel;

public class RelationalConstraint extends Constraint {

	IExpression left, right;

	/**
	 * Declared again here, so getNegated and setNegated use this field rather than the one in
	 * Constraint.
	 */
	Boolean negated;

	RelationalOperator op;

	public RelationalConstraint(RelationalOperator op, IExpression left,
			IExpression right) {
		super();
		this.left = left;
		this.right = right;
		this.op = op;
		this.negated=false;
	}

	@Override
	public String toString() {
		return left.toString() + op + right.toString();
	}

	@Override
	public Boolean getNegated(){
		return this.negated;
	}

	@Override
	public void setNegated(Boolean negated) {
		this.negated = negated;
	}

	public RelationalOperator getOperator() {
		return this.op;
	}
	
	public IExpression getLeftExpression() {
		return left;
	}
	
	public IExpression getRightExpression() {
		return right;
	}
}
