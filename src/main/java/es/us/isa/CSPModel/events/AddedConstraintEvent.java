/*
 * Wraps a Constraint added to a CSPModel in a ModelEvent, so observers get the constraint itself
 * and a readable message. Text given at construction takes priority over the generated message.
 */
package es.us.isa.CSPModel.events;

import es.us.isa.CSPModel.CSPModel;
import es.us.isa.CSPModel.Constraint;
import es.us.isa.general.ModelEvent;

/**
 * Event that informs about the addition of a new constraint
 */
public class AddedConstraintEvent extends  ModelEvent<CSPModel>{
    private Constraint constraint;


    public AddedConstraintEvent(Constraint constraint) {
        this.constraint = constraint;
    }

    public AddedConstraintEvent(Constraint constraint, String text) {
        super(text);
        this.constraint = constraint;
    }


    public Constraint getConstraint() {
        return constraint;
    }

    @Override
    public String toString() {
        // A non-null eventText, set through super(text), replaces the generated "<constraint> has
        // been added" message.
        if (eventText != null)
            return eventText;
        return constraint.toString()+" has been added";
    }
}
