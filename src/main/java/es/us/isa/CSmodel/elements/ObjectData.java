/*
 * Attaches one arbitrary object to a feature; assignObject changes only the current state, and
 * resetState restores the initial one, which always holds null.
 */
package es.us.isa.CSmodel.elements;

import es.us.isa.CSmodel.elements.states.ObjectState;

public class ObjectData<T> extends FeatureLinkedElement<ObjectState<T>> {

	public ObjectData(String elementName, GenericFeature ownerFeature) {
		this(elementName, ownerFeature, null);

	}

	private ObjectData(String elementName, GenericFeature ownerFeature, T object) {
		super(elementName, ownerFeature);
		this.initialState = new ObjectState<T>(object);
		// A separate state object, so assignObject never reaches initialState.
		this.currentState = new ObjectState<T>(object);
	}

	public void assignObject(T object) {
		this.currentState.setObject(object);
	}

	public T getObject() {
		return this.currentState.getObject();
	}

	@Override
	public FeatureLinkedElement<ObjectState<T>> instance(String instanceName, GenericFeature parent) {
		// The copy starts empty; the assigned object is not carried over.
		return new ObjectData<T>(this.elementName + "_" + instanceName, parent);
	}

	@Override
	public void resetState() {
		this.currentState = this.initialState.copyState();
	}

}
