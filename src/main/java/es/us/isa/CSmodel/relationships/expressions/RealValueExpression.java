/*
 * Wraps a constant Double as a leaf expression of type DOUBLE that holds no elements, affects
 * none, and is rebuilt unchanged when instanced.
 */
package es.us.isa.CSmodel.relationships.expressions;

import es.us.isa.CSmodel.Element;

import java.util.Map;
import java.util.Set;

/**
 * Class defining a real value expression
 *
 */
public class RealValueExpression implements ConstraintExpression {
	Double value;
	public RealValueExpression(Double i)
	{
		value=i;
	}
	public void involvedElements(Set<Element<?>> elements) {
		//no elements to get
	}
	public boolean affects(Element<?> e) {
		return false;
	}

	public ConstraintExpression instanceConstraint(Map<Element<?>, Element<?>> instanceMap) {
		return new RealValueExpression(value);
	}
	public String toString()
	{
		return value.toString();
	}
	public ExpressionType getExpressionType()
	{
		return ExpressionType.DOUBLE;
	}
	public double getValue()
	{
		// Returns a primitive, so the stored Double is unboxed; a null value would throw
		// NullPointerException here.
		return this.value;
	}
}
