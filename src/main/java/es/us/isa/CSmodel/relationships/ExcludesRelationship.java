/*
 * Records that two features exclude each other, and registers itself with both at construction.
 * Membership checks and involvedElements treat the pair as unordered, while the text form and
 * getFeatures keep first-then-second order. Instancing rebuilds the relationship between the
 * mapped counterparts of both features, and the new relationship in turn registers with those
 * counterparts.
 */
package es.us.isa.CSmodel.relationships;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;
import es.us.isa.CSmodel.elements.GenericFeature;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

/**
 * Represents an excludes relationship between two features
 * 
 *
 */
public class ExcludesRelationship extends Relationship {
	GenericFeature firstFeature;
	GenericFeature secondFeature;
	
	public ExcludesRelationship (GenericFeature firstFeature, GenericFeature secondFeature)
	{
		if (firstFeature==null || secondFeature==null)
		{
			throw new IllegalArgumentException();
		}
		
		this.firstFeature=firstFeature;
		this.secondFeature=secondFeature;
		
		firstFeature.registerRelationship(this);
		secondFeature.registerRelationship(this);
	}
	
	public boolean affects(Element<?> element) 
	{
		if (firstFeature.equals(element) || secondFeature.equals(element))
		{
			return true;
		}
		return false;
	}


	@Override
	public Collection<Element<?>> involvedElements() {
		// This is a set, so a feature excluded with itself yields one element here but two from
		// getFeatures.
		Collection<Element<?>> res = new HashSet<Element<?>>();
		res.add(firstFeature);
		res.add(secondFeature);
		return res;
	}


	public String toString() 
	{
		return firstFeature.getElementName()+" MUTEX "+secondFeature.getElementName();
	}


	@Override
	public Relationship instanceRelationship(
			Map<Element<?>, Element<?>> instanceMap) {
		// Both lookups must succeed; a missing mapping for either feature raises
		// IllegalArgumentException instead of producing a partial copy. The cast fails if a
		// feature maps to a non-feature element.
		GenericFeature instance1st = (GenericFeature) instanceMap.get(firstFeature);
		GenericFeature instance2nd = (GenericFeature) instanceMap.get(secondFeature);
		if (instance1st!=null && instance2nd!=null)
		{
			return new ExcludesRelationship(instance1st,instance2nd);			
		}
		else
		{
			throw new IllegalArgumentException("Could not find feature instances in the map");
		}
	}
	
	/*
	 * Auxiliary methods
	 */
	public Collection<GenericFeature> getFeatures()
	{
		Collection<GenericFeature> res= new LinkedList<GenericFeature>();
		res.add(firstFeature);
		res.add(secondFeature);
		return res;
	}

}
