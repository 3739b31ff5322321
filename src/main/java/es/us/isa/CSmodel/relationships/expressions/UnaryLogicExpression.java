/*
 * Negates a single boolean operand and, through LogicConstraint, also serves as a Relationship.
 * The constructor accepts only an operand of type BOOLEAN, so a numeric or ERROR operand fails
 * with IllegalArgumentException. Instancing rebuilds the expression from the instanced operand,
 * which repeats that check.
 */
package es.us.isa.CSmodel.relationships.expressions;

import es.us.isa.CSmodel.Element;

import java.util.Map;
import java.util.Set;

/**
 * Class defining an unary logic expression. This expression's type is always
 * boolean.
 */
public class UnaryLogicExpression extends LogicConstraint implements
		CompoundExpression {
	private ConstraintExpression expression;
	UnaryLogicOperator op;

	public UnaryLogicExpression(UnaryLogicOperator o, ConstraintExpression exp) {
		if ((exp != null) && (o != null)) {
			expression = exp;
			op = o;
			// The check reads the fields, so they must be set first.
			if (getExpressionType() == ExpressionType.BOOLEAN) {
			} else
				throw new IllegalArgumentException(
						"Expression should be boolean");
		} else
			throw new IllegalArgumentException(
					"Malformed unary logic expression");
	}

	public String toString() {
		// With NOT, this prints as the negation sign followed by the operand in parentheses.
		return op + "(" + expression.toString() + ")";
	}

	public void involvedElements(Set<Element<?>> elements) {
		this.expression.involvedElements(elements);
	}

	public boolean affects(Element<?> e) {
		return this.expression.affects(e);
	}

	public ConstraintExpression instanceConstraint(
			Map<Element<?>, Element<?>> instanceMap) {
		ConstraintExpression newExpression = this.expression
				.instanceConstraint(instanceMap);
		return new UnaryLogicExpression(this.op, newExpression);
	}

	public ExpressionType getExpressionType() {
		ExpressionType type = this.expression.getExpressionType();
		// Only BOOLEAN passes; every other operand type maps to ERROR.
		if (type == ExpressionType.BOOLEAN) {
			return type;
		} else
			return ExpressionType.ERROR;
	}

	public UnaryLogicOperator getOperator() {
		return this.op;
	}

	public ConstraintExpression getOperand() {
		return this.expression;
	}
}
