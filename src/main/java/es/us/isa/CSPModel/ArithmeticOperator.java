package es.us.isa.CSPModel;

/**
 * Each symbol carries its own surrounding spaces, as in BinaryLogicalOperator, for example "x + y".
 */
public enum ArithmeticOperator {
	PLUS(" + "),
	MINUS(" - "),
	MULTIPLY(" * "),
	DIVISION(" / "),
	POW(" ^ "),
	MOD(" % ");

	private String operandString;
	ArithmeticOperator(String text) {
		this.operandString = text;
	}

	public String toString() {
		return operandString;
	}

}
