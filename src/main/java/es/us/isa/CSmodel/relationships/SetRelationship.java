/*
 * Groups one or more distinct child features under a parent feature together with a cardinality.
 * Children are held in a HashSet, so duplicates collapse and iteration order is unspecified for
 * text output and instancing. Each constructor registers the relationship with the parent (via the
 * base class), the children and the cardinality. The range-based constructor creates an anonymous
 * cardinality named from a counter shared across this class. The parent, every child and the
 * cardinality all count as affected and involved.
 */
package es.us.isa.CSmodel.relationships;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;
import es.us.isa.CSmodel.auxiliary.MultiRange;
import es.us.isa.CSmodel.elements.Cardinality;
import es.us.isa.CSmodel.elements.GenericFeature;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents a set relationship between a parent feature and a set of child features
 * 
 *
 */
public class SetRelationship extends HierarchicalRelationship {
	Cardinality cardinality;
	Set<GenericFeature> children; 
	
	/**
	 * This counter is separate from the one in CardinalityRelationship, so the first anonymous set
	 * cardinality is "AnonymousSet1" even if an "AnonymousCard1" exists.
	 */
	private static int anonymousID=1;
	
	public SetRelationship (GenericFeature parent, Cardinality cardinality, GenericFeature ... childArray)
	{
		super(parent);
		if (parent==null || cardinality==null || childArray.length<1)
		{
			throw new IllegalArgumentException();
		}
		
		children = new HashSet<GenericFeature>();
		// A null entry anywhere throws IllegalArgumentException; duplicates are accepted but
		// collapse, so passing A, A, B leaves two children.
		for (int childPos=0; childPos<childArray.length; childPos++)
		{
			if (childArray[childPos]==null)
			{
				throw new IllegalArgumentException();
			}
			children.add(childArray[childPos]);
		}
		
		this.cardinality=cardinality;
		
		// This loop walks the raw array, so a child passed twice is handed to registerRelationship
		// twice, unlike the range constructor, which walks the deduplicated set.
		for (GenericFeature child : childArray)
		{
			child.registerRelationship(this);			
		}
		
		cardinality.registerRelationship(this);
	}
	
	public SetRelationship (GenericFeature parent, MultiRange range, GenericFeature ... childArray)
	{
		super(parent);
		if (parent==null || range==null || childArray.length<1)
		{
			throw new IllegalArgumentException();
		}
		
		children = new HashSet<GenericFeature>();
		for (int childPos=0; childPos<childArray.length; childPos++)
		{
			if (childArray[childPos]==null)
			{
				throw new IllegalArgumentException();
			}
			children.add(childArray[childPos]);
		}
		
		this.cardinality=new Cardinality ("AnonymousSet"+anonymousID,range);
		anonymousID++;
				
		for (GenericFeature child : children)
		{
			child.registerRelationship(this);			
		}
				
		cardinality.registerRelationship(this);
	}
	
	public boolean affects(Element<?> element) 
	{
		if (parent.equals(element) || children.contains(element) || cardinality.equals(element))
		{
			return true;
		}
		return false;
	}


	@Override
	public Collection<Element<?>> involvedElements() {
		Collection<Element<?>> res = new HashSet<Element<?>>();
		res.add(parent);
		res.addAll(children);
		
		res.add(cardinality);
		return res;
	}


	public String toString() 
	{
		// Example: parent P with children A and B yields set(P <cardinality text>(A,B)), with A
		// and B in set iteration order. At least one child always exists, so the opening
		// parenthesis is always emitted.
		String text = "set("+parent.getElementName()+" "+cardinality;

		
		boolean first = true;
		for (GenericFeature child : children)
		{
			if (first)
			{
				first = false;
				text += "(";
			}
			else
			{
				text += ",";
			}
			text+= child.getElementName();
		}
		
		text+= "))";
		return text;
	}


	@Override
	public Relationship instanceRelationship(
			Map<Element<?>, Element<?>> instanceMap) {
		GenericFeature instanceParent = (GenericFeature) instanceMap.get(parent);
		
		Cardinality instanceCard = (Cardinality) instanceMap.get(cardinality);
		
		// The array is sized from the deduplicated set and filled in iteration order, so its
		// length equals the number of distinct children.
		GenericFeature[] instanceChildren = new GenericFeature[children.size()];
		
		if (instanceParent==null || instanceCard==null)
		{
			throw new IllegalArgumentException("Could not find feature or cardinality instances in the map");
		}
		
		int childPos=0;
		for (GenericFeature child : children)
		{
			GenericFeature instanceChild = (GenericFeature) instanceMap.get(child);
			if (instanceChild==null)
			{
				throw new IllegalArgumentException("Could not find child feature instance in the map");
			}
			
			instanceChildren[childPos++]=instanceChild;
		}
		
		return new SetRelationship(instanceParent,instanceCard,instanceChildren);
		
	}
	
	/*
	 * Auxiliary methods
	 */
	public Collection<GenericFeature> getChildFeatures()
	{
		// Read-only view backed by the set, not a copy.
		return Collections.unmodifiableCollection(children);
	}
	
	public Cardinality getCardinality()
	{
		return cardinality;
	}

}
