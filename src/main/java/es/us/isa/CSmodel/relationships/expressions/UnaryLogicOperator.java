/*
 * Holds the one unary logic operator, NOT, printed as the negation sign.
 */
package es.us.isa.CSmodel.relationships.expressions;

public enum UnaryLogicOperator {
	NOT("\u00ac");
	private String operandText;
	UnaryLogicOperator(String s)
	{
		operandText=s;
	}
	public String toString()
	{
		return operandText;
	}
}
