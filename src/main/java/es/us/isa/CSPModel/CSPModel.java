/*
 * Holds a constraint model: variables keyed by unique name, a constraint set, and a subset of it
 * marked temporal that can later be removed. Every add or remove that passes its checks fires one
 * event through the inherited notifyObservers, while flushEvents replays the current contents to a
 * single observer.
 */
package es.us.isa.CSPModel;

import es.us.isa.CSPModel.events.AddedConstraintEvent;
import es.us.isa.CSPModel.events.AddedTemporalConstraintEvent;
import es.us.isa.CSPModel.events.AddedVariableEvent;
import es.us.isa.CSPModel.events.RemovedTemporalConstraintEvent;
import es.us.isa.general.ModelAnalyser;
import es.us.isa.general.ModelEvent;
import es.us.isa.general.ModelObserver;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class CSPModel extends ModelAnalyser<CSPModel> {

    protected Map<String, Variable> variables = new HashMap<String, Variable>();

    protected Set<Constraint> constraints = new HashSet<Constraint>();

    /**
     * Every element here is also in constraints, so removal must drop it from both sets.
     */
    protected Set<Constraint> temporalConstraints = new HashSet<Constraint>();

    public CSPModel() {
        super();
    }

    public void addVariable(String varName, Domain domain) throws DuplicateVariableNameException {
        if (varName == null || varName.length() < 1 || domain == null) {
            throw new IllegalArgumentException();
        }

        // A taken name throws instead of replacing, which keeps the existing variable and fires no
        // event.
        if (!this.variables.containsKey(varName)) {
            Variable var = new Variable(varName, domain);
            this.variables.put(varName, var);

            notifyObservers(new AddedVariableEvent(var));
        } else {
            throw new DuplicateVariableNameException(varName + " already exists");
        }
    }

    public void addVariable(Variable variable) throws DuplicateVariableNameException {
        if (variable == null || variable.getName().length() < 1) {
            throw new IllegalArgumentException();
        }

        if (!this.variables.containsKey(variable.getName())) {
            this.variables.put(variable.getName(), variable);

            notifyObservers(new AddedVariableEvent(variable));
        } else {
            throw new DuplicateVariableNameException(variable.getName() + " already exists");
        }
    }

    public void addConstraint(Constraint constraint) {

        // Re-adding an object already in the set keeps one copy but still fires an event.
        this.constraints.add(constraint);
        notifyObservers(new AddedConstraintEvent(constraint));
    }

    public void addTemporalConstraint(Constraint constraint) {
        // Null is ignored; otherwise the constraint joins both sets, so printing and flushing
        // treat it like any other.
        if (constraint != null) {
            this.constraints.add(constraint);
            this.temporalConstraints.add(constraint);
            notifyObservers(new AddedTemporalConstraintEvent(constraint));
        }
    }

    public void removeTemporalConstraint(Constraint constraint) {
        // Constraints added only through addConstraint are not temporal, so they stay and no event
        // fires.
        if (constraint != null && temporalConstraints.contains(constraint)) {
            this.constraints.remove(constraint);
            this.temporalConstraints.remove(constraint);
            notifyObservers(new RemovedTemporalConstraintEvent(constraint));
        }
    }

    public Variable getVariableByName(String name) {
        return this.variables.get(name);
    }


    @Override
    public String toString() {
        StringBuffer text = new StringBuffer();

        text.append("Variables\r\n");
        text.append("=========\r\n");
        // Hash iteration lists variables and constraints in no guaranteed order.
        for (Map.Entry<String, Variable> entry : this.variables.entrySet()) {
            text.append(entry.getKey() + " in " + entry.getValue().getDomain() + "\r\n");
        }
        text.append("\r\nConstraints\r\n");
        text.append("===========\r\n");
        for (Constraint constraint : constraints) {
            text.append(constraint + "\r\n");
        }

        return text.toString();
    }

    @Override
    public void flushEvents(ModelObserver<CSPModel> observer) {

        // Temporal constraints replay as plain added-constraint events because only the full set
        // is walked; variables are queued first.
        Collection<ModelEvent<CSPModel>> events = new LinkedList<ModelEvent<CSPModel>>();
        for (Variable var : variables.values()) {
            events.add(new AddedVariableEvent(var));
        }
        for (Constraint constraint : constraints) {
            events.add(new AddedConstraintEvent(constraint));
        }
        // The batch goes only to the given observer; notifyObservers is not called.
        observer.notifyEvents(events);
    }

}
