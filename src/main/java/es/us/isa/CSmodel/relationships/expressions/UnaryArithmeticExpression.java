/*
 * Applies ABS, SIN or COS to one numeric operand. The expression takes the operand's own type,
 * INTEGER or DOUBLE, and the constructor rejects anything else, so a boolean or ERROR operand
 * cannot be wrapped. Instancing rebuilds through the constructor, so the check runs again on the
 * instanced operand.
 */
package es.us.isa.CSmodel.relationships.expressions;

import es.us.isa.CSmodel.Element;

import java.util.Map;
import java.util.Set;

/**
 * Class defining an unary arithmetic expression
 *
 */
public class UnaryArithmeticExpression implements CompoundExpression {
	private ConstraintExpression expression;
	UnaryArithmeticOperator op;
	public UnaryArithmeticExpression(UnaryArithmeticOperator o, ConstraintExpression exp)
	{
		if ((exp!=null)&&(o!=null)){
			expression=exp;
			op=o;
			ExpressionType expressionType = getExpressionType();
			if (expressionType == ExpressionType.DOUBLE
					|| expressionType == ExpressionType.INTEGER) {
			} else
				throw new IllegalArgumentException(
						"Expression should be either Double or Integer");
		}
		else
			throw new IllegalArgumentException("Malformed unary arithmetic expression");
	}
	public String toString()
	{
		// Prints in prefix form; the operator text ends in a space, so ABS over x gives abs (x).
		return op + "("+ expression.toString() + ")";
	}
	public void involvedElements(Set<Element<?>> elements) {
		this.expression.involvedElements(elements);
	}

	public boolean affects(Element<?> e) {
		return this.expression.affects(e);
	}

	public ConstraintExpression instanceConstraint(Map<Element<?>, Element<?>> instanceMap) {
		ConstraintExpression newExpression=this.expression.instanceConstraint(instanceMap);
		return new UnaryArithmeticExpression(this.op,newExpression);
	}
	public ExpressionType getExpressionType()
	{
		ExpressionType type=this.expression.getExpressionType();
		// The type passes through unchanged, so SIN of an integer attribute is still INTEGER.
		if ((type==ExpressionType.DOUBLE)||(type==ExpressionType.INTEGER))
		{
			return type;
		}
		else
			return ExpressionType.ERROR;
	}

}
