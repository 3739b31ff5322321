package es.us.isa.IDL4OAS;

import java.util.Map;

/**
 * A path of an API with its operations, keyed by name (for example "get" or "post").
 */
public class PathItem {

	private Map<String, Operation> operations;

	public PathItem(Map<String, Operation> operations) {
		this.operations = operations;
	}

	public Map<String, Operation> getOperations() {
		return operations;
	}
}
