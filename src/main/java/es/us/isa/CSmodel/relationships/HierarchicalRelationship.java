package es.us.isa.CSmodel.relationships;

import es.us.isa.CSmodel.Relationship;
import es.us.isa.CSmodel.elements.GenericFeature;

/**
 * Represents a relationship that involves two features (of which one is the parent one)
 * 
 *
 */
public abstract class HierarchicalRelationship extends Relationship {
	protected GenericFeature parent;
	
	/**
	 * Rejects a null parent and registers this relationship with it before any subclass sets its
	 * own fields.
	 */
	public HierarchicalRelationship(GenericFeature parent)
	{
		if (parent==null)
		{
			throw new IllegalArgumentException();
		}
		this.parent=parent;
		parent.registerRelationship(this);
	}
	

	/**
	 * @return the parent feature
	 */
	public GenericFeature getParent() {
		return parent;
	}

}
