/*
 * Bridges logic expressions into the Relationship model: the element collection is built by
 * filling a fresh set through the expression's own traversal, and instancing reuses
 * instanceConstraint.
 */
package es.us.isa.CSmodel.relationships.expressions;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Class defining a logic constraint
 */
public abstract class LogicConstraint extends Relationship implements
		CompoundExpression {
	public Collection<Element<?>> involvedElements() {
		Set<Element<?>> elements = new HashSet<Element<?>>();
		this.involvedElements(elements);
		return elements;
	}

	public Relationship instanceRelationship(Map<Element<?>, Element<?>> instanceMap) {
		// The shown subclasses build a new expression of their own class, so the cast succeeds for
		// them.
		return (Relationship) this.instanceConstraint(instanceMap);
	}
}
