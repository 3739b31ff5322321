/*
 * A plain feature; instance() builds a copy named instanceName_name, gives it a copy of every
 * element linked to this feature, and records each original-to-copy pair in the caller's map.
 */
package es.us.isa.CSmodel.elements;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.elements.states.FeatureState;

import java.util.Map;

/**
 * A feature.
 */
public class Feature extends GenericFeature {

	public Feature(String featureName) {
		super(featureName);
		this.initialState = new FeatureState();
		this.currentState = this.initialState.copyState();

	}

	@Override
	public Element<FeatureState> instance(String instanceName, Map<Element<?>, Element<?>> instanceMap) {
		Feature instanceFeature = new Feature(instanceName + "_" + getName());
		instanceMap.put(this, instanceFeature);
		for (FeatureLinkedElement<?> linkedElement : this.linkedElements) {
			// The copy's constructor already adds it to instanceFeature, so the next add repeats
			// into a set.
			FeatureLinkedElement<?> newLinkedElement = linkedElement.instance(instanceName, instanceFeature);
			instanceFeature.addLinkedElement(newLinkedElement);
			instanceMap.put(linkedElement, newLinkedElement);
		}
		return instanceFeature;
	}
}
