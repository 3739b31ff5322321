/*
 * Wraps a temporal Constraint removed from a CSPModel in a ModelEvent. It mirrors the
 * added-temporal-constraint event but reports "has been removed", and a non-null explicit text
 * still replaces that message.
 */
package es.us.isa.CSPModel.events;

import es.us.isa.CSPModel.CSPModel;
import es.us.isa.CSPModel.Constraint;
import es.us.isa.general.ModelEvent;

/**
 * Event that informs about the removal of a temporal constraint
 */
public class RemovedTemporalConstraintEvent extends ModelEvent<CSPModel>{

    private Constraint constraint;

    public RemovedTemporalConstraintEvent(Constraint constraint) {
        this.constraint = constraint;
    }

    public RemovedTemporalConstraintEvent(Constraint constraint, String text) {
        super(text);
        this.constraint = constraint;
    }

    public Constraint getConstraint (){return constraint;}

    @Override
    public String toString() {
        // Explicit text from the two-argument constructor wins; otherwise the message is derived
        // from the constraint, so a null constraint then throws NullPointerException.
        if (eventText != null)
            return eventText;
        return constraint.toString()+" has been removed";
    }
}
