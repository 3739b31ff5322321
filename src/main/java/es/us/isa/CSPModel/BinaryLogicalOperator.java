/*
 * Lists four binary connectives; each prints as its symbol padded with spaces inside constraint
 * text.
 */
package es.us.isa.CSPModel;

public enum BinaryLogicalOperator {
	AND(" ^ "),
	OR(" v "),
	IFF(" <=> "),
	IMPLIES(" => ");

	private String operandString;
	BinaryLogicalOperator(String text) {
		this.operandString = text;
	}

	public String toString() {
		return operandString;
	}

}
