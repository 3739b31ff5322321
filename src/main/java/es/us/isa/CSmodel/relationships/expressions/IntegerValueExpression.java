package es.us.isa.CSmodel.relationships.expressions;

import es.us.isa.CSmodel.Element;

import java.util.Map;
import java.util.Set;

/**
 * Class defining an integer value expression. This expression should return
 * integer values
 *
 */
public class IntegerValueExpression implements ConstraintExpression {
	/**
	 * May hold null; toString then throws, while getValue returns the null unchanged.
	 */
	Integer value;
	public IntegerValueExpression(Integer i)
	{
		value=i;
	}
	public void involvedElements(Set<Element<?>> elements) {
		//no elements to get
	}
	public boolean affects(Element<?> e) {
		return false;
	}

	/**
	 * No elements to replace, so the copy ignores instanceMap.
	 */
	public ConstraintExpression instanceConstraint(Map<Element<?>, Element<?>> instanceMap) {
		return new IntegerValueExpression(value);
	}
	public String toString()
	{
		return value.toString();
	}
	public ExpressionType getExpressionType()
	{
		return ExpressionType.INTEGER;
	}
	public Integer getValue()
	{
		return this.value;
	}

}
