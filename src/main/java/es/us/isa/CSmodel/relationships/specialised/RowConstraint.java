/*
 * Pairs an array of elements with an array of states, forming one row of a table constraint.
 * Membership tests compare elements with equals, and both arrays are stored and returned as given.
 */
package es.us.isa.CSmodel.relationships.specialised;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;
import es.us.isa.CSmodel.State;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class RowConstraint extends Relationship {
	protected Element<?>[] elements;
	protected State<?>[] states;

	public RowConstraint(Element<?>[] elems, State<?>[] states) {
		this.elements = elems;
		this.states = states;
	}

	public Element<?>[] getElements() {
		return elements;
	}

	public State<?>[] getStates() {
		return states;
	}

	/**
	 * Returns null instead of a new relationship, so callers get no instanced copy.
	 */
	public Relationship instanceRelationship(Map<Element<?>, Element<?>> instanceMap) {
		// It cannot be instanced
		return null;
	}

	/**
	 * Linear scan that calls equals on the stored element, so a null entry in elements would throw
	 * here.
	 */
	public boolean affects(Element<?> element) {
		for (int i = 0; i < elements.length; i++)
			if (elements[i].equals(element))
				return true;
		return false;
	}

	@Override
	public Collection<Element<?>> involvedElements() {
		return Arrays.asList(elements);
	}
}
