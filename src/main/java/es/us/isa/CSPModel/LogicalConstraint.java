/*
 * Marker subclass that groups logical constraints; it adds nothing to Constraint.
 */
package es.us.isa.CSPModel;

public class LogicalConstraint extends Constraint {

}
