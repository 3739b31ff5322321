/*
 * Constraint naming one attribute of any type, which is both the only element it reports as
 * involved and the only one affects accepts, via equals. toString prints Highest with the
 * attribute's element name.
 */
package es.us.isa.CSmodel.configuration;

import es.us.isa.CSmodel.Constraint;
import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.elements.Attribute;

import java.util.Collection;
import java.util.LinkedList;

public class HighestPreference extends Constraint{
	private Attribute<?,?> attribute;
	public HighestPreference(Attribute<?,?> att){
		this.attribute=att;
	}
	public boolean affects(Element<?> element){
		return this.attribute.equals(element);
	}

	public Collection<Element<?>> involvedElements() {
		Collection<Element<?>> elements = new LinkedList<Element<?>>();
		elements.add(this.attribute);
		return elements;
	}
	public String toString(){
		return new StringBuilder("Highest(").append(this.attribute.getElementName())
				.append(")").toString();
	}
}
