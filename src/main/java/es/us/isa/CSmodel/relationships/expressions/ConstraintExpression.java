package es.us.isa.CSmodel.relationships.expressions;

import es.us.isa.CSmodel.Element;

import java.util.Map;
import java.util.Set;

/**
 * Interface defining a constraint expression
 *
 */
public interface ConstraintExpression {
	/**
	 * Adds the elements involved in the expression to the given set
	 * @param elements the set where the involved elements are stored
	 */
	public void involvedElements(Set<Element<?>> elements);
	
	/**
	 * Indicates if this expression affects to this element
	 * @param e the element
	 * @return true if the input element affects
	 */
	boolean affects(Element<?> e);
	
	/**
	 * Generate a new constraint where the elements are replaced by the instances
	 * @param instanceMap a map with a element and an instance
	 * @return a copy of the expression with the elements dynamically replaced
	 */
	public ConstraintExpression instanceConstraint(Map<Element<?>, Element<?>> instanceMap);
	
	/**
	 * Returns the type of this expression
	 * @return the expression type
	 */
	public ExpressionType getExpressionType();
}
