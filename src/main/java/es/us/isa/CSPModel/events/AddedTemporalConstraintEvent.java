/*
 * Wraps a Constraint added to a CSPModel as a temporal constraint in a ModelEvent. It builds the
 * same "has been added" message as the plain constraint event, so only the class tells listeners
 * the kind apart.
 */
package es.us.isa.CSPModel.events;

import es.us.isa.CSPModel.CSPModel;
import es.us.isa.CSPModel.Constraint;
import es.us.isa.general.ModelEvent;

/**
 * Event that informs about the addition of a new temporal constraint
 */
public class AddedTemporalConstraintEvent extends  ModelEvent<CSPModel>{
    private Constraint constraint;


    public AddedTemporalConstraintEvent(Constraint constraint) {
        this.constraint = constraint;
    }

    public AddedTemporalConstraintEvent(Constraint constraint, String text) {
        super(text);
        this.constraint = constraint;
    }


    public Constraint getConstraint() {
        return constraint;
    }

    @Override
    public String toString() {
        if (eventText != null)
            return eventText;
        // With no explicit text, a constraint whose toString gives x<y produces "x<y has been
        // added". A null constraint would throw NullPointerException here.
        return constraint.toString()+" has been added";
    }
}
