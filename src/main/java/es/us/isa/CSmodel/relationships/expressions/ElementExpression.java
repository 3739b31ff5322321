/*
 * Wraps a model element as a leaf expression whose type comes from the element's class: features
 * give BOOLEAN, integer attributes and cardinalities give INTEGER, and real attributes give
 * DOUBLE. The constructor rejects any other element, so every built instance has a type other than
 * ERROR. Instancing swaps the element for its image in the given map.
 */
package es.us.isa.CSmodel.relationships.expressions;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.elements.Cardinality;
import es.us.isa.CSmodel.elements.GenericFeature;
import es.us.isa.CSmodel.elements.IntegerAttribute;
import es.us.isa.CSmodel.elements.RealAttribute;

import java.util.Map;
import java.util.Set;

/**
 * Class defining an expression of an element. The expression's type depends on
 * the element's type.
 *
 */
public class ElementExpression implements ConstraintExpression {
	Element<?> element;
	public ElementExpression(Element<?> elmt)
	{
		element=elmt;
		// The check must come after the field is set because getExpressionType reads it, and a
		// null element fails every instanceof test, so it is rejected as ERROR.
		if (this.getExpressionType()==ExpressionType.ERROR)
			throw new IllegalArgumentException("This kind of element cannot be used in an expression");
	}

	public void involvedElements(Set<Element<?>> elements) {
		elements.add(element);
	}

	public boolean affects(Element<?> e) {
		return element.equals(e);
	}

	public ConstraintExpression instanceConstraint(
			Map<Element<?>, Element<?>> instanceMap) {
		// If the map gives null for this element, the constructor throws IllegalArgumentException.
		return new ElementExpression(instanceMap.get(element));
	}
	public String toString()
	{
		return element.getElementName();
	}
	public ExpressionType getExpressionType()
	{
		if (element instanceof GenericFeature) {
			return ExpressionType.BOOLEAN;
		}
		else if (element instanceof IntegerAttribute)
		{
			return ExpressionType.INTEGER;
		}
		else if (element instanceof Cardinality)
		{
			return ExpressionType.INTEGER;
		}
		else if (element instanceof RealAttribute)
		{
			return ExpressionType.DOUBLE;
		}
		else
			return ExpressionType.ERROR;
	}
	public Element<?> getElement()
	{
		return this.element;
	}
}
