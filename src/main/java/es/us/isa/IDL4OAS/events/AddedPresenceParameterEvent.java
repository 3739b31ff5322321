/*
 * Tells observers that a presence parameter was added. A presence parameter prints as its
 * parameter's name, so the default message, such as size has been added, reads the same as the one
 * for adding the parameter itself.
 */
package es.us.isa.IDL4OAS.events;

import es.us.isa.IDL4OAS.IDL4OASModel;
import es.us.isa.IDL4OAS.PresenceParameter;
import es.us.isa.general.ModelEvent;

/**
 * Event that informs about the addition of a presence parameter
 */
public class AddedPresenceParameterEvent extends ModelEvent<IDL4OASModel> {
	private PresenceParameter presenceParameter;

	public AddedPresenceParameterEvent(PresenceParameter presenceParameter) {
		this.presenceParameter = presenceParameter;
	}

	public PresenceParameter getPresenceParameter() {
		return presenceParameter;
	}

	@Override
	public String toString() {
		if (eventText != null)
			return eventText;
		return presenceParameter.toString() + " has been added";
	}
}
