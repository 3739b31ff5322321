package es.us.isa.IDL4OAS;

import es.us.isa.models.basics.NAryFunction;

/**
 * Stands for the presence of one parameter in a request. The model cannot know that presence, so
 * eval gives the function itself, which dependencies treat as a term that cannot be evaluated.
 */
public class PresenceParameter implements NAryFunction<Boolean> {

	private Parameter<?> parameter;

	public PresenceParameter(Parameter<?> parameter) {
		this.parameter = parameter;
	}

	public Parameter<?> getParameter() {
		return parameter;
	}

	@Override
	public NAryFunction<Boolean> eval() {
		return this;
	}

	@Override
	public String toString() {
		return parameter.toString();
	}
}
