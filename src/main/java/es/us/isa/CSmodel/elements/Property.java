/*
 * An enumerated property of a feature whose valid values come from an EnumState; instance() builds
 * a copy named name_instanceName from the current state's value map.
 */
package es.us.isa.CSmodel.elements;

import es.us.isa.CSmodel.elements.states.EnumState;

import java.util.HashMap;
import java.util.Map;

public class Property extends FeatureLinkedElement<EnumState> {

	public Property(String name, EnumState validStates, GenericFeature parentFeature) {
		super(name, parentFeature);
		this.initialState = validStates;
		this.currentState = this.initialState.copyState();
	}

	@Override
	public FeatureLinkedElement<EnumState> instance(String instanceName, GenericFeature parent) {
		// The fresh HashMap means the copy never shares this property's map object.
		Map<String, Integer> instanceValidStates = new HashMap<String, Integer>();
		instanceValidStates.putAll(this.currentState.getEnumValues());
		return new Property(this.elementName + "_" + instanceName, new EnumState(
				instanceValidStates), parent);
	}

	@Override
	public void resetState() {
		this.currentState = this.initialState.copyState();
	}
}
