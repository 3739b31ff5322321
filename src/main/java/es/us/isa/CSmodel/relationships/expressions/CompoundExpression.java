package es.us.isa.CSmodel.relationships.expressions;

/**
 * Interface marker which specifies if the expression is a compound as a
 * binary expression
 * 
 *
 */
public interface CompoundExpression extends ConstraintExpression {

}
