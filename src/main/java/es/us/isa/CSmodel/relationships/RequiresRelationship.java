/*
 * Directed dependency in which one feature requires another. Both features are registered with the
 * relationship on construction and exposed through separate getters, so callers can tell the two
 * roles apart. Affected and involved elements ignore direction, but the text form and instanced
 * copies keep it.
 */
package es.us.isa.CSmodel.relationships;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;
import es.us.isa.CSmodel.elements.GenericFeature;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public class RequiresRelationship extends Relationship {
	GenericFeature featureThatRequires;
	GenericFeature requiredFeature;
	
	public RequiresRelationship (GenericFeature featureThatRequires, GenericFeature requiredFeature)
	{
		if (featureThatRequires==null || requiredFeature==null)
		{
			throw new IllegalArgumentException();
		}
		
		this.featureThatRequires=featureThatRequires;
		this.requiredFeature=requiredFeature;
		
		featureThatRequires.registerRelationship(this);
		requiredFeature.registerRelationship(this);
	}
	
	/**
	 * True for either end of the dependency, so a caller cannot learn the direction from this
	 * check alone.
	 */
	public boolean affects(Element<?> element) 
	{
		if (featureThatRequires.equals(element) || requiredFeature.equals(element))
		{
			return true;
		}
		return false;
	}


	@Override
	public Collection<Element<?>> involvedElements() {
		Collection<Element<?>> res= new HashSet<Element<?>>();
		res.add(featureThatRequires);
		res.add(requiredFeature);
		return res;
	}


	public String toString() 
	{
		// Example: Engine requiring Fuel prints Engine REQUIRES Fuel.
		return featureThatRequires.getElementName()+" REQUIRES "+requiredFeature.getElementName();
	}


	@Override
	public Relationship instanceRelationship(
			Map<Element<?>, Element<?>> instanceMap) {
		// Each role is mapped separately and the copy keeps the same direction; if either mapping
		// is absent an IllegalArgumentException is thrown.
		GenericFeature instanceThatRequires= (GenericFeature) instanceMap.get(featureThatRequires);
		GenericFeature requiredInstance= (GenericFeature) instanceMap.get(requiredFeature);
		if (instanceThatRequires!=null && requiredInstance!=null)
		{
			return new RequiresRelationship(instanceThatRequires,requiredInstance);
		}
		else
		{
			throw new IllegalArgumentException("Could not find feature instances in the map");		
		}
	}
	
	/*
	 * Auxiliary methods
	 */
	public GenericFeature getFeatureThatRequires()
	{
		return featureThatRequires;
	}
	
	public GenericFeature getRequiredFeature()
	{
		return requiredFeature;
	}

}
