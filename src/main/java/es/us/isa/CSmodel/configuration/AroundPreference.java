/*
 * Constraint tying one attribute to one value of its type R. The constructor throws
 * IllegalArgumentException when the attribute's inRange refuses the value. The attribute is the
 * single element reported as involved, and the only one affects accepts.
 */
package es.us.isa.CSmodel.configuration;

import es.us.isa.CSmodel.Constraint;
import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.State;
import es.us.isa.CSmodel.elements.Attribute;

import java.util.Collection;
import java.util.LinkedList;

public class AroundPreference<R> extends Constraint{
	private Attribute<R,? extends State<R>> attribute;
	private R value;
	public AroundPreference(Attribute<R,? extends State<R>> att, R value){
		this.attribute=att;
		this.value=value;
		if(!attribute.inRange(value))
			throw new IllegalArgumentException("Around preference value must be within a valid range");
	}
	public boolean affects(Element<?> element){
		// The match uses the attribute's equals, so an element counts as affected only when the
		// attribute considers it equal.
		return this.attribute.equals(element);
	}

	public Collection<Element<?>> involvedElements() {
		Collection<Element<?>> elements = new LinkedList<Element<?>>();
		elements.add(this.attribute);
		return elements;
	}
	public String toString(){
		return new StringBuilder("Around(").append(this.attribute.getElementName())
				.append(",").append(this.value)
				.append(")").toString();
	}
}
