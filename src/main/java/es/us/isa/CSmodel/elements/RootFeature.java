package es.us.isa.CSmodel.elements;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.elements.states.FeatureState;

import java.util.Map;

public class RootFeature extends GenericFeature {

    /**
     * Creates a new root feature, providing its name
     * 
     * @param featureName The name of the feature
     */
    public RootFeature(String featureName) {
	super(featureName);
	// Replaces the no-argument FeatureState set by GenericFeature with a selected one.
	this.initialState = new FeatureState(FeatureState.SELECTED);
	this.currentState = this.initialState.copyState();
    }

    @Override
    public Element<FeatureState> instance(String instanceName, Map<Element<?>, Element<?>> instanceMap) {
	// The root is never instanced. Only HeadFeature creates instances.
	throw new UnsupportedOperationException("Root feature cannot be instanced");
    }
}
