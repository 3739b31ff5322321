/*
 * Constraint naming one GenericFeature, which is both the only element it reports as involved and
 * the only one affects accepts, matched by the feature's equals. toString prints Favorites with
 * the feature's element name.
 */
package es.us.isa.CSmodel.configuration;

import es.us.isa.CSmodel.Constraint;
import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.elements.GenericFeature;

import java.util.Collection;
import java.util.LinkedList;

public class FavoritesPreference extends Constraint{
	private GenericFeature feature;
	public FavoritesPreference(GenericFeature feature){
		this.feature=feature;
	}
	public boolean affects(Element<?> element){
		return this.feature.equals(element);
	}

	public Collection<Element<?>> involvedElements() {
		Collection<Element<?>> elements = new LinkedList<Element<?>>();
		elements.add(this.feature);
		return elements;
	}
	public String toString(){
		return new StringBuilder("Favorites(").append(this.feature.getElementName())
				.append(")").toString();
	}
}
