package es.us.isa.CSmodel.elements;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.elements.states.FeatureState;

import java.util.Map;

public class InstanceFeature extends GenericFeature {

	HeadFeature instancedFeature;

	/**
	 * Creates a new instance of a head feature, providing its name
	 * 
	 * @param instancedFeature The instanced head feature
	 * @param instanceName     The name of the feature
	 */
	public InstanceFeature(HeadFeature instancedFeature, String instanceName) {
		// super validates the name first, so an empty name fails before a missing head is
		// reported.
		super(instanceName);
		if (instancedFeature == null) {
			throw new IllegalArgumentException("Instanced feature is missing!");
		}
		// Replaces the state GenericFeature already created with a fresh one.
		this.initialState = new FeatureState();
		this.currentState = this.initialState.copyState();
		this.instancedFeature = instancedFeature;
	}

	@Override
	public Element<FeatureState> instance(String instanceName, Map<Element<?>, Element<?>> instanceMap) {
		// Instances are end points. Only HeadFeature creates them, and they are never instanced
		// again.
		throw new UnsupportedOperationException("Cannot instance an already instanced feature");
	}
}
