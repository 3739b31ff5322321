/*
 * Combines two constraints with a logical connective and can be negated as a whole. Printing puts
 * each operand's own text around the operator symbol.
 */
package es.us.isa.CSPModel;

public class BinaryLogicalConstraint extends LogicalConstraint{

	BinaryLogicalOperator op;
	Constraint left, right;

	public BinaryLogicalConstraint(BinaryLogicalOperator op, Constraint left, Constraint right) {
		super();
		// Both operands are dereferenced by toString, so nulls are refused before any field is
		// set.
		if (op == null || left == null || right == null)
			throw new IllegalArgumentException("Null parameters are not valid to create binary logical constraints");
		this.op = op;
		this.left = left;
		this.right = right;
		this.negated=false;
	}

	@Override
	public String toString() {
		String res = left.toString() + op + right.toString();
		// For example, AND over operands printing a and b gives "a ^ b", and when negated gives
		// "not (a ^ b)".
		if (this.negated) res = "not ("+res+")";
		return res;
	}

	public Constraint getLeftConstraint() {
		return left;
	}
	
	public Constraint getRightConstraint() {
		return right;
	}
	
	public BinaryLogicalOperator getOperator() {
		return op;
	}
	
	@Override
	public Boolean getNegated(){
		return this.negated;
	}

	@Override
	public void setNegated(Boolean negated) {
		this.negated = negated;
	}
}
