package es.us.isa.CSmodel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class provides a general structure for any Element within a {@link ConfigurableServiceModel}
 */
public abstract  class Element <T extends State<?>>{
	/**
	 * The name of the element that is referred to in the <code>configurationServiceModel</code>
	 */
	protected String elementName;
	/**
	 * The Initial State of the element
	 */
	protected T initialState;
	/**
	 * The Current State of the element
	 */
	protected T currentState;
	/**
	 * The Set of {@link Relationship}s that involve this particular <code>Element</code>
	 */
	protected Set<Relationship> relationships= new HashSet<>();
	
	/**
	 * Initial and current states stay null until a subclass assigns them.
	 */
	public Element(String elementName){
		this.elementName= elementName;
	}

	/**
	 * This method will add a new {@link Relationship} to this element's set of
	 * <code>relationships</code> if that <code>relationship</code> involves this <code>Element</code>
	 * @param rel The <code>Relationship</code> that must be added
	 */
	public void registerRelationship(Relationship rel){
		// A relationship that does not affect this element is ignored without error; duplicates
		// collapse in the set.
		if(rel.affects(this))
			this.relationships.add(rel);
	}
		

	/**
	 * This method will be in charge of instancing the individual Element elements of the model.
	 * This method should add the instance Element to the Map of previous and current elements;
	 * and also this method should change the relationships of that element so they can
	 * point to the new instance element.
	 * Related elements within this particular element should be linked to the new instance
	 * element and at the same time this method must specify what those new relationships are
	 * in case that instance element gets instanced as well.
	 * @param name This will be the name for the new generic element created in the instancing
	 * @param previousToCurrentMap A map to relate original elements with its instances
	 * @return The Element instance 
	 */
	public abstract Element<T> instance(String name,Map<Element<?>, Element<?>> previousToCurrentMap);
	/**
	 * This method recovers the
	 * {@link State} that was set when this
	 * <code>Element</code> was originally created
	 */
	public abstract void resetState();
	
	/**
	 * Returns a string representation of the model {@link Element}; in this case, its name
	 * @return A text for the Element
	 */
	public String toString(){
		// ConfigurableServiceModel uses this text in its exception messages and toString, so it
		// may be null if no name was given.
		return elementName;
	}

	public String getElementName() {
		return elementName;
	}

	/**
	 * @return the currentState
	 */
	public T getCurrentState() {
		// Null until a subclass sets it.
		return currentState;
	}
}
