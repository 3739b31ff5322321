/*
 * Wraps a Variable added to a CSPModel in a ModelEvent, so observers can read the new variable.
 * toString returns the explicit event text when one was supplied.
 */
package es.us.isa.CSPModel.events;

import es.us.isa.CSPModel.CSPModel;
import es.us.isa.CSPModel.Variable;
import es.us.isa.general.ModelEvent;

/**
 * Event that informs about the addition of a new variable
 */
public class AddedVariableEvent extends  ModelEvent<CSPModel>{
    private Variable variable;


    public AddedVariableEvent(Variable variable) {
        this.variable = variable;
    }

    public AddedVariableEvent(Variable variable, String text) {
        super(text);
        this.variable = variable;
    }


    public Variable getVariable() {
        return variable;
    }

    @Override
    public String toString() {
        if (eventText != null)
            return eventText;
        // Without explicit text the message is built from the variable's own toString, for example
        // "x has been added".
        return variable.toString()+" has been added";
    }
}
