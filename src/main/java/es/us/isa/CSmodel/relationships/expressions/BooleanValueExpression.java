/*
 * Wraps a constant boolean as a leaf expression that holds no elements, affects none, is always
 * BOOLEAN, and is rebuilt with the same value when instanced.
 */
package es.us.isa.CSmodel.relationships.expressions;

import es.us.isa.CSmodel.Element;

import java.util.Map;
import java.util.Set;

/**
 * Class defining a boolean value expression
 *
 */
public class BooleanValueExpression implements ConstraintExpression {
	Boolean value;
	public BooleanValueExpression(Boolean i)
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
		// The value involves no element, so the map is not read and only the wrapper is new.
		return new BooleanValueExpression(value);
	}
	public String toString()
	{
		return value.toString();
	}
	public ExpressionType getExpressionType()
	{
		return ExpressionType.BOOLEAN;
	}
	public boolean getValue()
	{
		return this.value;
	}
}
