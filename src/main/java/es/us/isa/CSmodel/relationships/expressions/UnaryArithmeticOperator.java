/*
 * Names the unary arithmetic operators with their printed text, each followed by one space.
 */
package es.us.isa.CSmodel.relationships.expressions;

public enum UnaryArithmeticOperator {
	ABS("abs "),SIN("sin "),COS("cos ");
	private String operandText;
	UnaryArithmeticOperator(String s)
	{
		operandText=s;
	}
	public String toString()
	{
		return operandText;
	}
}
