/*
 * Lists the binary logic operators with their printed text, and marks which of them compare
 * numbers to give a boolean.
 */
package es.us.isa.CSmodel.relationships.expressions;

public enum BinaryLogicOperator {
	IFF(" <=> "),IMPLIES(" => "),AND(" & "),OR(" | "),LESS(" < "),LESSEQ(" <= "),GREATER(" > "),GREATEREQ(" >= "),EQUALS(" = "),DIFFERENT(" <> "),;
	private final String operandString;
	BinaryLogicOperator(String s)
	{
		operandString=s;
	}
	public String toString()
	{
		// The stored text already has a space on each side, so AND prints as two spaces, the
		// ampersand, then two spaces.
		return new StringBuilder(" ").append(operandString).append(" ").toString();
	}
	public boolean isArithmeticToLogic()
	{
		if (this.equals(LESS)||this.equals(LESSEQ)||this.equals(GREATER)||this.equals(GREATEREQ)||this.equals(EQUALS)||this.equals(DIFFERENT))
			return true;
		else
			return false;
	}
}
