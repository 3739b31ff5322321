/*
 * Relationship subtype whose overrides involve no elements: affects answers false for any element,
 * and involvedElements and instanceRelationship both return null rather than values.
 */
package es.us.isa.CSmodel.order;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;

import java.util.Collection;
import java.util.Map;

public class OrderRelationship extends Relationship{

	@Override
	public boolean affects(Element<?> element) {
		return false;
	}

	@Override
	public Collection<Element<?>> involvedElements() {
		return null;
	}

	@Override
	public Relationship instanceRelationship(
			Map<Element<?>, Element<?>> instanceMap) {
		return null;
	}
	

}
