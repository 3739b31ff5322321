/*
 * Groups an API operation's parameters with the boolean dependencies among them. Both collections
 * are stored by reference and the getters return those same collections, so changes made by the
 * caller show here.
 */
package es.us.isa.IDL4OAS;

import es.us.isa.models.basics.NAryFunction;

import java.util.Collection;

/**
 * An API operation: its parameters and the dependencies among them.
 */
public class Operation {

	private Collection<Parameter<?>> parameters;
	private Collection<NAryFunction<Boolean>> dependencies;

	public Operation(Collection<Parameter<?>> parameters, Collection<NAryFunction<Boolean>> dependencies) {
		this.parameters = parameters;
		this.dependencies = dependencies;
	}

	public Collection<Parameter<?>> getParameters() {
		return parameters;
	}

	public Collection<NAryFunction<Boolean>> getDependencies() {
		return dependencies;
	}
}
