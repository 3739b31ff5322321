package es.us.isa.CSmodel.relationships.expressions;

/**
 * Enumeration defining the types of an expression
 * 
 */
public enum ExpressionType {
	/**
	 * ERROR marks an ill-typed combination; constructors that check types reject it.
	 */
	DOUBLE, INTEGER, BOOLEAN, ERROR
}
