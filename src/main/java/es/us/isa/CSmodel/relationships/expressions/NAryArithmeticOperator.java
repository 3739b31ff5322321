/*
 * Names the n-ary arithmetic operators; each prints as its uppercase name, which
 * NAryArithmeticExpression places before the operand list.
 */
package es.us.isa.CSmodel.relationships.expressions;

/**
 * Enumeration regarding n-ary arithmetic operators 
 */
public enum NAryArithmeticOperator {
	MAX("MAX"),MIN("MIN"),SUM("SUM");
	 private final String operandString;
	 NAryArithmeticOperator(String s)
	 {
		 operandString=s;
	 }
	 public String toString()
	 {
		 return operandString;
	 }
}
