package es.us.isa.CSmodel.elements.states;

import es.us.isa.CSmodel.State;

/**
 * State of a data element, holding one object, which may be null.
 */
public class ObjectState<T> implements State<T> {
	T object;

	public ObjectState(T object) {
		this.object = object;
	}

	public T getObject() {
		return this.object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	@Override
	public ObjectState<T> copyState() {
		// The copy shares the held object itself.
		return new ObjectState<T>(this.object);
	}
}
