/*
 * Ties a child feature to a parent as mandatory. The hierarchical base constructor stores and
 * registers the parent, then this constructor checks and registers the child. Both features count
 * as affected and involved. Instancing builds a new mandatory relationship between their mapped
 * counterparts and fails if either has no mapping.
 */
package es.us.isa.CSmodel.relationships;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;
import es.us.isa.CSmodel.elements.GenericFeature;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

/**
 * Represents a mandatory relationship between two features
 * 
 *
 */
public class MandatoryRelationship extends HierarchicalRelationship {
	GenericFeature child;
	
	public MandatoryRelationship (GenericFeature parent, GenericFeature child)
	{
		super(parent);
		if (child==null)
		{
			throw new IllegalArgumentException();
		}
		this.child=child;
		child.registerRelationship(this);
	}

	@Override
	public boolean affects(Element<?> element) 
	{
		if (parent.equals(element) || child.equals(element))
		{
			return true;
		}
		return false;
	}


	@Override
	public Collection<Element<?>> involvedElements() {
		Collection<Element<?>> res = new HashSet<Element<?>>();
		res.add(parent);
		res.add(child);
		return res;
	}


	@Override
	public String toString()
	{
		return "mandatory("+parent.getElementName()+","+child.getElementName()+")";
	}


	/**
	 * Constructing the copy registers it with the mapped parent and child, exactly as the original
	 * registered with its own pair.
	 */
	@Override
	public Relationship instanceRelationship(
			Map<Element<?>, Element<?>> instanceMap) {
		GenericFeature instanceParent = (GenericFeature) instanceMap.get(parent);
		GenericFeature instanceChild = (GenericFeature) instanceMap.get(child);
		if (instanceParent!=null && instanceChild!=null)
		{
			return new MandatoryRelationship(instanceParent,instanceChild);			
		}
		else
		{
			throw new IllegalArgumentException("Could not find feature instances in the map");
		}
	}
	
	/*
	 * Auxiliary methods
	 */
	public GenericFeature getChildFeature()
	{
		return child;
	}

}
