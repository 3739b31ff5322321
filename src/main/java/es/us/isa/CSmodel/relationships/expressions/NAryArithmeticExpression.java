/*
 * Represents MAX, MIN or SUM over operands kept in its own linked list. Both constructors copy the
 * operands, derive the type, and reject anything that is not INTEGER or DOUBLE, so a built
 * expression always has a numeric type. The other methods walk the operands in order. Instancing
 * rebuilds the expression through the list constructor, which repeats the type check.
 */
package es.us.isa.CSmodel.relationships.expressions;

import es.us.isa.CSmodel.Element;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class defining a n-ary arithmetic expression.
 */
public class NAryArithmeticExpression implements CompoundExpression {
	private List<ConstraintExpression> operands;
	NAryArithmeticOperator op;

	public NAryArithmeticExpression(NAryArithmeticOperator o,
			List<ConstraintExpression> lce) {
		if ((lce != null) && (o != null)) {
			// Because the operands are copied, later changes to the caller's list do not alter
			// this expression.
			operands = new LinkedList<ConstraintExpression>();
			operands.addAll(lce);
			op = o;
			// With an empty list, getExpressionType calls next on an empty iterator and throws
			// NoSuchElementException instead of the IllegalArgumentException below.
			ExpressionType expressionType = getExpressionType();
			if (expressionType == ExpressionType.DOUBLE
					|| expressionType == ExpressionType.INTEGER) {
			} else
				throw new IllegalArgumentException(
						"Expression should be either Double or Integer");
		} else
			throw new IllegalArgumentException(
					"Malformed n-ary arithmetic expression");
	}

	/**
	 * This is the varargs form. Calling it with no operands gives an empty array, so the type
	 * check throws NoSuchElementException, as with an empty list.
	 */
	public NAryArithmeticExpression(NAryArithmeticOperator o,
			ConstraintExpression... operands) {
		if ((operands != null) && (o != null)) {
			this.operands = new LinkedList<ConstraintExpression>();
			for (ConstraintExpression expr : operands) {
				this.operands.add(expr);
			}
			op = o;
			// Same type check as the list form.
			ExpressionType expressionType = getExpressionType();
			if (expressionType != ExpressionType.DOUBLE && expressionType != ExpressionType.INTEGER)
				throw new IllegalArgumentException("Expression should be either Double or Integer");
		} else
			throw new IllegalArgumentException(
					"Malformed n-ary arithmetic expression");
	}

	@Override
	public String toString() {
		StringBuffer text = new StringBuffer();
		// Prints in prefix form, so SUM over a, 2 and b gives SUM(a,2,b).
		text.append(op + "(");
		boolean first = true;
		for (ConstraintExpression operand : operands) {
			if (first) {
				first = false;
			} else {
				text.append(",");
			}
			text.append(operand);
		}
		text.append(")");
		return text.toString();
	}

	public void involvedElements(Set<Element<?>> elements) {
		for (ConstraintExpression operand : operands) {
			operand.involvedElements(elements);
		}
	}

	public boolean affects(Element<?> e) {
		Iterator<ConstraintExpression> itc = operands.iterator();
		boolean res = false;
		// Stops at the first operand that affects e.
		while (itc.hasNext() && !res) {
			ConstraintExpression operand = itc.next();
			res |= operand.affects(e);
		}
		return res;
	}

	public ConstraintExpression instanceConstraint(
			Map<Element<?>, Element<?>> instanceMap) {
		List<ConstraintExpression> newListOfExpressions = new LinkedList<ConstraintExpression>();
		for (ConstraintExpression operand : operands) {
			newListOfExpressions.add(operand.instanceConstraint(instanceMap));
		}
		return new NAryArithmeticExpression(this.op, newListOfExpressions);
	}

	public ExpressionType getExpressionType() {
		Iterator<ConstraintExpression> itop = this.operands.iterator();
		ConstraintExpression operand = itop.next();
		ExpressionType result = operand.getExpressionType();
		// A boolean first operand is rejected at once, since the fold below only accepts numeric
		// types.
		if (result == ExpressionType.BOOLEAN)
			result = ExpressionType.ERROR;
		// Once ERROR, the result stays ERROR. Mixed numeric types give DOUBLE, so INTEGER,
		// DOUBLE, INTEGER is DOUBLE, while INTEGER, INTEGER stays INTEGER.
		while (itop.hasNext() && (result != ExpressionType.ERROR)) {
			operand = itop.next();
			ExpressionType nextType = operand.getExpressionType();
			if ((nextType == ExpressionType.ERROR)
					|| (nextType == ExpressionType.BOOLEAN)) {
				result = ExpressionType.ERROR;
			} else if (result != nextType) {
				// mixed numeric operand types
				result = ExpressionType.DOUBLE;
			}
		}
		return result;
	}
}
