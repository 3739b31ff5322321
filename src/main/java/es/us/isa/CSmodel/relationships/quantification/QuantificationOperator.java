/*
 * Two quantifier kinds whose toString gives the keyword with a space on each side, ready for
 * concatenation.
 */
package es.us.isa.CSmodel.relationships.quantification;

public enum QuantificationOperator {
	FORALL(" FORALL "), EXISTS(" EXISTS ");
	
	private final String operandString;
	
	private QuantificationOperator (String operandString) {
		this.operandString = operandString;
	}
	
	public String toString() {
		return operandString;
	}
}
