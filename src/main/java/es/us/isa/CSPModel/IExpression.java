/*
 * Empty common supertype for arithmetic expression nodes, extended by Operator.
 */
package es.us.isa.CSPModel;

public abstract class IExpression {
	
}
