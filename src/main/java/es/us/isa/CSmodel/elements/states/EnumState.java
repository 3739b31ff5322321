/*
 * Keeps a map from enumerated value names to integers. toString shows only the names. copyState
 * fills a fresh HashMap entry by entry, so the copy's map is separate from this one's.
 */
package es.us.isa.CSmodel.elements.states;

import es.us.isa.CSmodel.State;

import java.util.HashMap;
import java.util.Map;

public class EnumState implements State<Integer> {
	/** A map between each value for an enumerate and its associated integer*/
	private Map<String,Integer> enumValues;
	
	public EnumState() {
		super();
		this.enumValues = new HashMap<String,Integer>();
	}
	
	/**
	 * Stores the given map itself, so later changes the caller makes to that map show in this
	 * state.
	 */
	public EnumState(Map<String,Integer> enumValues) {
		this.enumValues=enumValues;
	}
	
	public Map<String,Integer> getEnumValues() {
		return this.enumValues;
	}
	
	@Override
	public String toString() {
		return this.enumValues.keySet().toString();
	}

	@Override
	public EnumState copyState() {
		EnumState copiedState = new EnumState();
		for(Map.Entry<String, Integer> entry: this.enumValues.entrySet())
			copiedState.enumValues.put(entry.getKey(),entry.getValue());
		return copiedState;
	}

}
