/*
 * Tells observers that one parameter was added. Without a fixed text, the message uses the
 * parameter's name, so a parameter named size gives size has been added.
 */
package es.us.isa.IDL4OAS.events;

import es.us.isa.IDL4OAS.IDL4OASModel;
import es.us.isa.IDL4OAS.Parameter;
import es.us.isa.general.ModelEvent;

/**
 * Event that informs about the addition of a parameter
 */
public class AddedParameterEvent extends ModelEvent<IDL4OASModel> {
	private Parameter<?> parameter;

	public AddedParameterEvent(Parameter<?> parameter) {
		this.parameter = parameter;
	}

	public Parameter<?> getParameter() {
		return parameter;
	}

	@Override
	public String toString() {
		if (eventText != null)
			return eventText;
		return parameter.toString() + " has been added";
	}
}
