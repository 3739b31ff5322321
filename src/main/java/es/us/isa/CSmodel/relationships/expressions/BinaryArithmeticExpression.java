package es.us.isa.CSmodel.relationships.expressions;

import es.us.isa.CSmodel.Element;

import java.util.Map;
import java.util.Set;

/**
 * Class defining a binary arithmetic expression
 */
public class BinaryArithmeticExpression implements CompoundExpression {
	/**
	 * Set once in the constructor and never reassigned afterwards.
	 */
	private ConstraintExpression left, right;
	BinaryArithmeticOperator op;

	/**
	 * Main constructor
	 * 
	 * @param o a binary arithmetic operator
	 * @param l left expression
	 * @param r right expression
	 */
	public BinaryArithmeticExpression(BinaryArithmeticOperator o,
			ConstraintExpression l, ConstraintExpression r) {
		// All three parts must be non-null and the combined type must be numeric; otherwise the
		// constructor throws IllegalArgumentException.
		if ((l != null) && (r != null) && (o != null)) {
			left = l;
			right = r;
			op = o;
			ExpressionType expressionType = getExpressionType();
			if (expressionType == ExpressionType.DOUBLE
					|| expressionType == ExpressionType.INTEGER) {
			}
			else
				throw new IllegalArgumentException(
						"Expression should be either Double or Integer");
		} else
			throw new IllegalArgumentException(
					"Malformed binary arithmetic expression");
	}

	/**
	 * Returns the expression in infix form
	 */
	public String toString() {
		// Operands are joined without parentheses, so nested expressions print flat.
		return new StringBuilder(left.toString()).append(op).append(right.toString()).toString();
	}

	/**
	 * Adds the elements involved in the expression to the given set
	 * @param elements the set where the involved elements are stored
	 */
	public void involvedElements(Set<Element<?>> elements) {
		left.involvedElements(elements);
		right.involvedElements(elements);
	}

	public boolean affects(Element<?> e) {
		return (left.affects(e) || right.affects(e));
	}

	/**
	 * Returns the object with the instances
	 * @param  instanceMap a map with the instances
	 * @return a copy of this expression with the elements instanced
	 */
	public ConstraintExpression instanceConstraint(
			Map<Element<?>, Element<?>> instanceMap) {
		// The copy goes through the constructor, so the instanced operands are type-checked again
		// and it may throw.
		ConstraintExpression newLeft = this.left.instanceConstraint(instanceMap), newRight = this.right
				.instanceConstraint(instanceMap);
		return new BinaryArithmeticExpression(this.op, newLeft, newRight);
	}

	public ExpressionType getExpressionType() {
		ExpressionType leftType = this.left.getExpressionType();
		ExpressionType rightType = this.right.getExpressionType();
		// Equal numeric types keep their type, while a DOUBLE and INTEGER pair yields DOUBLE, so
		// 2.5 with 3 is DOUBLE. Anything with BOOLEAN or ERROR is ERROR.
		if ((leftType == rightType)
				&& ((leftType == ExpressionType.DOUBLE) || (leftType == ExpressionType.INTEGER))) {
			return leftType;
		} else if (((leftType == ExpressionType.DOUBLE) && (rightType == ExpressionType.INTEGER))
				|| ((leftType == ExpressionType.INTEGER) && (rightType == ExpressionType.DOUBLE))) {
			return ExpressionType.DOUBLE;
		}
		return ExpressionType.ERROR;
	}
	public BinaryArithmeticOperator getOperator()
	{
		return this.op;
	}
	public ConstraintExpression getLeftOperand()
	{
		return this.left;
	}
	public ConstraintExpression getRightOperand()
	{
		return this.right;
	}
}
