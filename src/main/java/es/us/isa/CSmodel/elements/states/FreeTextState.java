/*
 * Wraps a single text value, which is null after the no-argument constructor; copyState returns a
 * new state sharing the same String.
 */
package es.us.isa.CSmodel.elements.states;

import es.us.isa.CSmodel.State;

public class FreeTextState implements State<String> {
	String text;

	public FreeTextState() {
		this.text = null;
	}

	public FreeTextState(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

	@Override
	public FreeTextState copyState() {
		FreeTextState copiedState = new FreeTextState(this.text);
		return copiedState;
	}
}
