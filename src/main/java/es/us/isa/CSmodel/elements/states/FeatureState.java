package es.us.isa.CSmodel.elements.states;

import es.us.isa.CSmodel.State;

import java.util.LinkedList;
import java.util.List;

/**
 * The list holds every value still possible: no values is CONFLICT, one value is REMOVED or
 * SELECTED, and both values are UNDEFINED.
 */
public class FeatureState implements State<Integer>, Comparable<FeatureState>, Cloneable {
	
	public static final int REMOVED=0;
	public static final int SELECTED=1;
	public static final int UNDEFINED=Integer.MAX_VALUE;
	public static final int CONFLICT=Integer.MIN_VALUE;
	private List<Integer> values;

	/**
	 * Creates a Feature state with two values (selected and removed), that is, undefined
	 */
	public FeatureState() {
		this.values= new LinkedList<Integer>();
		this.values.add(REMOVED);
		this.values.add(SELECTED);
	}
	public FeatureState(int value) {
		// Only 0 or 1 is accepted; 2, for example, throws.
		if (value != REMOVED && value != SELECTED)
			throw new IllegalArgumentException("Features can only be selected or removed");
		this.values= new LinkedList<Integer>();
		this.values.add(value);
	}
	
	/**
	 * Gets a representative value of the list with all the possible values
	 * @return MIN_VALUE: CONFLICT; 1: SELECTED; MAX_VALUE: UNDEFINED; 0: REMOVED
	 */
	public int getValue(){
		// This class never puts more than two values in the list, so the default branch is not
		// reached from here.
		switch (this.values.size()) {
			case 0:
				return CONFLICT;
			case 1:
				return this.values.get(0);
			case 2:
				return UNDEFINED;
			default:
				/* If it arrives here it's dangerous and has to be reviewed all FeatureState code*/
				throw new IllegalStateException("Review the safety of FeatureState code!");
		}
	}
	
	
	@Override
	public int compareTo(FeatureState o) {
		if(o == null) throw new NullPointerException();
		// This orders CONFLICT before REMOVED, REMOVED before SELECTED, and SELECTED before
		// UNDEFINED.
		return Integer.compare(this.getValue(), o.getValue());
	}


	@Override
	public String toString() {
		int value = getValue();
		if(value == CONFLICT) return "Conflict";
		else if(value == REMOVED) return "Removed";
		else if(value == SELECTED) return "Selected";
		else if(value == UNDEFINED) return "Undefined";
		else return "???";
	}
	
	@Override
	public FeatureState copyState() {
		FeatureState clonedState = new FeatureState();
		int value = getValue();
		// The copy starts with both values. remove takes an index here, so remove(1) leaves
		// REMOVED and remove(0) leaves SELECTED.
		if(value == CONFLICT) clonedState.values.clear();
		else if(value == REMOVED) clonedState.values.remove(1);
		else if(value == SELECTED) clonedState.values.remove(0); 
		return clonedState;
	}
}
