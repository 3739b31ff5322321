package es.us.isa.CSmodel.relationships.expressions;

/**
 * Enumeration regarding binary arithmetic operators. Each text carries its own spaces, so
 * BinaryArithmeticExpression prints, for example, a + b.
 */
public enum BinaryArithmeticOperator {
	PLUS(" + "),MINUS(" - "),MULTIPLY(" * "),DIVISION(" / "),POW(" ^ "),MOD(" % ");
	private final String operandString;
	BinaryArithmeticOperator(String s)
	{
		operandString=s;
	}
	public String toString()
	{
		return operandString;
	}
}
