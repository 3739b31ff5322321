/*
 * Links a root feature to a head feature through a cardinality, and registers itself with all
 * three elements as it is built. The cardinality is either passed in or created anonymously from a
 * range, and anonymous ones are named from a counter shared by every instance of this class. Only
 * the head and the cardinality count as affected or involved; the root appears only in the text
 * form. The relationship cannot be instanced into a copy.
 */
package es.us.isa.CSmodel.relationships;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;
import es.us.isa.CSmodel.auxiliary.MultiRange;
import es.us.isa.CSmodel.elements.Cardinality;
import es.us.isa.CSmodel.elements.HeadFeature;
import es.us.isa.CSmodel.elements.RootFeature;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents a cardinality-based hierarchical relationship between the root feature and a given feature
 *
 */
public class CardinalityRelationship extends Relationship {
	RootFeature root;
	HeadFeature head;
	Cardinality cardinality;
	
	/**
	 * Next suffix for anonymous cardinalities; the first one created is "AnonymousCard1" and the
	 * counter then moves to 2.
	 */
	private static int anonymousID=1;

	
	public CardinalityRelationship (RootFeature root, HeadFeature head, Cardinality cardinality)
	{
		if (root==null || head==null || cardinality==null)
		{
			throw new IllegalArgumentException();
		}
		
		this.head=head;
		this.cardinality=cardinality;
		this.root=root;
		
		head.registerRelationship(this);
		cardinality.registerRelationship(this);
		root.registerRelationship(this);
	}

	
	public CardinalityRelationship (RootFeature root, HeadFeature head, MultiRange range)
	{
		if (root==null || head==null)
		{
			throw new IllegalArgumentException();
		}
		
		this.head=head;
		this.cardinality=new Cardinality("AnonymousCard"+anonymousID,range);
		anonymousID++;
		this.root=root;
		
		head.registerRelationship(this);
		cardinality.registerRelationship(this);
		root.registerRelationship(this);
	}
	
	/**
	 * The root is not checked here, so affects(root) is false unless root equals the head or the
	 * cardinality.
	 */
	public boolean affects(Element<?> element) 
	{
		if (head.equals(element) || cardinality.equals(element))
		{
			return true;
		}
		return false;
	}


	@Override
	public Collection<Element<?>> involvedElements() {
		Set<Element<?>> res = new HashSet<Element<?>>();
		res.add(head);
		res.add(cardinality);
		return res;
	}


	public String toString() 
	{
		return root.getElementName()+"->"+cardinality+" "+head.getElementName();
	}


	@Override
	public Relationship instanceRelationship(
			Map<Element<?>, Element<?>> instanceMap) {
		throw new UnsupportedOperationException("A cardinality relationship cannot be instanced");		
	}


	public Cardinality getCardinality() {
		return cardinality;
	}


}
