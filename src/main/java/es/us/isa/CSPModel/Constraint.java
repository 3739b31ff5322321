/*
 * Base of all constraints; it carries only a negation flag, which is null until assigned.
 */
package es.us.isa.CSPModel;

public class Constraint {
	Boolean negated;

	public Boolean getNegated(){
		return this.negated;
	}

	public void setNegated(Boolean negated) {
		this.negated = negated;
	}
}
