package es.us.isa.IDL4OAS;

/**
 * A named parameter of an operation, whose values are of type T.
 */
public class Parameter<T> {

	private String name;

	public Parameter(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
