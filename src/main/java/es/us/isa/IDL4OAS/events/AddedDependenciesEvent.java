/*
 * Tells an IDL4OAS model's observers that one dependency was added. Unless a fixed text was given,
 * the message is the dependency's own text followed by has been added, as in IfThen(a, b) has been
 * added.
 */
package es.us.isa.IDL4OAS.events;

import es.us.isa.IDL4OAS.IDL4OASModel;
import es.us.isa.general.ModelEvent;
import es.us.isa.models.basics.NAryFunction;

/**
 * Event that informs about the addition of a dependency
 */
public class AddedDependenciesEvent extends ModelEvent<IDL4OASModel> {
	private NAryFunction<Boolean> dependency;

	public AddedDependenciesEvent(NAryFunction<Boolean> dependency) {
		this.dependency = dependency;
	}

	public NAryFunction<Boolean> getDependency() {
		return dependency;
	}

	@Override
	public String toString() {
		if (eventText != null)
			return eventText;
		return dependency.toString() + " has been added";
	}
}
