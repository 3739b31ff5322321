package es.us.isa.CSmodel.elements;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;
import es.us.isa.CSmodel.State;
import es.us.isa.CSmodel.auxiliary.MultiRange;
import es.us.isa.CSmodel.elements.states.CardinalityState;

import java.util.Iterator;
import java.util.Map;

/**
 * A cardinality, which can be used to decorate a relationship or as a domain-specific type.
 */
public class Cardinality extends Element<State<Integer>> {

	/**
	 * Creates a new cardinality, providing a name and the cardinality range
	 * 
	 * @param name  The name of the cardinality
	 * @param range The cardinality range
	 */
	public Cardinality(String name, MultiRange range) {
		super(name);
		this.initialState = new CardinalityState(range);
		this.currentState = this.initialState.copyState();
	}

	@Override
	public Element<State<Integer>> instance(String instanceName, Map<Element<?>, Element<?>> instanceMap) {
		MultiRange clonedRange;
		try {
			// We clone the multirange in order to avoid having two cardinalities
			// with the same range object.
			clonedRange = (MultiRange) ((CardinalityState) this.currentState).getCardinalityRange().clone();
		} catch (CloneNotSupportedException e) {
			// On clone failure the original and the instance share one MultiRange object, so a
			// change to either range shows in both.
			System.err.println("Could not clone a cardinality! Using the original instance");
			clonedRange = ((CardinalityState) this.currentState).getCardinalityRange();
		}
		// The instance name puts the instance name first, e.g. instance "1" of cardinality "card"
		// gives "1_card".
		Cardinality instanceCard = new Cardinality(instanceName + "_" + this.elementName, clonedRange);
		// Records original to copy so callers can remap references to this cardinality.
		instanceMap.put(this, instanceCard);
		return instanceCard;
	}

	@Override
	public String toString() {
		return this.elementName + ((CardinalityState)this.currentState).getCardinalityRange().toString();
	}

	/**
	 * Returns the multi-range of the cardinality
	 * 
	 * @return The multi-range of the cardinality
	 */
	public MultiRange getMultiRange() {
		return ((CardinalityState)this.currentState).getCardinalityRange();
	}

	/**
	 * Returns the first relationship the iterator yields, or null when there is none. If several
	 * exist, the rest are ignored.
	 */
	public Relationship getRelationship() {
		Iterator<Relationship> it = this.relationships.iterator();
		if (it.hasNext()) {
			return it.next();
		} else {
			return null;
		}
	}
	
	@Override
	public void resetState() {
		this.currentState = this.initialState.copyState();
	}
}
