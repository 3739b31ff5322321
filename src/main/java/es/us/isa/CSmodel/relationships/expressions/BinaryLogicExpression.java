package es.us.isa.CSmodel.relationships.expressions;

import es.us.isa.CSmodel.Element;

import java.util.Map;
import java.util.Set;

/**
 * Class defining a binary logic expression. The expression's type is boolean.
 */
public class BinaryLogicExpression extends LogicConstraint {
	private ConstraintExpression left, right;
	BinaryLogicOperator op;

	public BinaryLogicExpression(BinaryLogicOperator o, ConstraintExpression l,
			ConstraintExpression r) {
		// Rejects null parts and any operand pair that getExpressionType does not type as BOOLEAN,
		// throwing IllegalArgumentException.
		if ((l != null) && (r != null) && (o != null)) {
			left = l;
			right = r;
			op = o;
			if (getExpressionType() == ExpressionType.BOOLEAN) {
			} else
				throw new IllegalArgumentException(
						"Expression should be boolean");
		} else
			throw new IllegalArgumentException(
					"Malformed binary logic expression");
	}

	public String toString() {
		// Printed flat, with no parentheses around nested operands.
		return new StringBuilder(left.toString()).append(op).append(right.toString()).toString();
	}

	/**
	 * Returns the elements which appear in the expression
	 * @param elements a set to store the elements
	 */
	public void involvedElements(Set<Element<?>> elements) {
		left.involvedElements(elements);
		right.involvedElements(elements);
	}

	public boolean affects(Element<?> e) {
		return (left.affects(e) || right.affects(e));
	}

	/**
	 * Returns the expression using instance elements
	 * @param instanceMap a map with elements and instances
	 * @return a copy of this expression with the elements instanced
	 * */
	public ConstraintExpression instanceConstraint(
			Map<Element<?>, Element<?>> instanceMap) {
		// Rebuilt through the constructor, so the instanced operands are type-checked again.
		ConstraintExpression newLeft = this.left.instanceConstraint(instanceMap), newRight = this.right
				.instanceConstraint(instanceMap);
		return new BinaryLogicExpression(this.op, newLeft, newRight);
	}

	public ExpressionType getExpressionType() {
		ExpressionType leftType = this.left.getExpressionType();
		ExpressionType rightType = this.right.getExpressionType();
		// Two BOOLEAN operands are accepted with any operator. Two numeric operands, mixed or not,
		// need a comparison operator: INTEGER < DOUBLE is BOOLEAN, INTEGER & INTEGER is ERROR.
		// Boolean mixed with numeric is ERROR.
		if ((leftType == rightType) && (leftType == ExpressionType.BOOLEAN)) {
			return ExpressionType.BOOLEAN;
		} else if (((leftType == ExpressionType.DOUBLE) || (leftType == ExpressionType.INTEGER))
				&& ((rightType == ExpressionType.DOUBLE) || (rightType == ExpressionType.INTEGER))
				&& (this.op.isArithmeticToLogic()))
		{
			return ExpressionType.BOOLEAN;
		}
		return ExpressionType.ERROR;
	}
	public ConstraintExpression getLeftOperand()
	{
		return this.left;
	}
	public ConstraintExpression getRightOperand()
	{
		return this.right;
	}
	public BinaryLogicOperator getOperator()
	{
		return this.op;
	}
}
