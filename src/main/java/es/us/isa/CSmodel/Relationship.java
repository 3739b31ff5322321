package es.us.isa.CSmodel;

import java.util.Map;

/**
 * This class provides a general structure for any Relationship between Elements of a CSM
 *
 */
public abstract class Relationship extends Constraint{
	/**
	 * Only subclasses can create relationships; each must support instanceRelationship for
	 * instancing to work.
	 */
	protected Relationship(){
		
	}
	
	/**
	 * Creates a new <code>Relationship</code> similar to this one but with the newly
	 * instanced <code>Element</code>s rather than the previous ones. 
	 * @param previousToCurrentMap The mapping between each of the original Elements with their new instanced versions
	 * @return	The new instance Relationship
	 */
	public abstract Relationship  instanceRelationship(Map<Element<?>, Element<?>> previousToCurrentMap);
	

}
