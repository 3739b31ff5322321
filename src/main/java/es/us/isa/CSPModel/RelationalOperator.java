package es.us.isa.CSPModel;

/**
 * Each symbol carries its own surrounding spaces, as in BinaryLogicalOperator, for example "x == 1".
 */
public enum RelationalOperator {
	EQUAL(" == "),
	DIFFERENT(" != "),
	LESS(" < "),
	LESSEQ(" <= "),
	GREATER(" > "),
	GREATEREQ(" >= ");

	private String operandString;
	RelationalOperator(String text) {
		this.operandString = text;
	}

	public String toString() {
		return operandString;
	}

}
