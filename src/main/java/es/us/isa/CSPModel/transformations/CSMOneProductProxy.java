/*
 * Answers the one-product question on a configurable-system model by solving the CSP produced by
 * the CSM-to-CSP transformation. execute runs a CSPOneSolution on the controller's model. Each
 * variable in the returned solution is mapped back to its CSM element through the controller, and
 * each domain is turned into the matching state type. The translated map is kept in a field and
 * returned by getProduct, so getProduct gives null until execute has run.
 */
package es.us.isa.CSPModel.transformations;

import es.us.isa.CSPModel.Domain;
import es.us.isa.CSPModel.IntegerDomain;
import es.us.isa.CSPModel.LargeIntegerDomain;
import es.us.isa.CSPModel.RealDomain;
import es.us.isa.CSPModel.Variable;
import es.us.isa.CSPModel.operations.CSPOneSolution;
import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.State;
import es.us.isa.CSmodel.auxiliary.IntRange;
import es.us.isa.CSmodel.auxiliary.MultiRange;
import es.us.isa.CSmodel.elements.Cardinality;
import es.us.isa.CSmodel.elements.GenericFeature;
import es.us.isa.CSmodel.elements.IntegerAttribute;
import es.us.isa.CSmodel.elements.RealAttribute;
import es.us.isa.CSmodel.elements.states.CardinalityState;
import es.us.isa.CSmodel.elements.states.FeatureState;
import es.us.isa.CSmodel.elements.states.IntegerRangeState;
import es.us.isa.CSmodel.elements.states.RealState;
import es.us.isa.CSmodel.operations.ICSMOneProductProxy;

import java.util.HashMap;
import java.util.Map;

public class CSMOneProductProxy extends ICSMOneProductProxy<CSModelToCSPController> {

    /**
     * Same object as the observer passed to the superclass. It is used both to reach the CSP model
     * and to map variables back to elements.
     */
    private CSModelToCSPController controller;
    /**
     * Replaced as a whole on each execute. Still null before the first run.
     */
    private Map<Element<?>, State<?>> product;
    /**
     * Default constructor of OneProduct operation. Each implementation must accept an specific observer so polymorphism
     * is broken here.
     *
     * @param observer The observer for this feature model
     */
    protected CSMOneProductProxy(CSModelToCSPController observer) {
        super(observer);
        if (observer instanceof CSModelToCSPController){
            controller=observer;
        }else
            throw new IllegalArgumentException("The observer provided to the proxy must be a transformation from CSM to CSP");
    }

    @Override
    public Map<Element<?>, State<?>> getProduct() {
        return product;
    }

    /**
     * Builds a new HashMap from the solver's variable-to-domain map, one entry per variable. If
     * two variables map back to the same element, whichever is visited last overwrites the earlier
     * state.
     */
    private Map<Element<?>, State<?>> interpretSolution(Map<Variable, Domain> solution){
        Map<Element<?>, State<?>> csmSol=new HashMap<>();

        Element<?> element;
        State<?> state;
        Domain domain;
        Variable var;
        for (Map.Entry<Variable, Domain> entry : solution.entrySet()) {
            var=entry.getKey();
            domain= entry.getValue();
            element=controller.getElement(var);
            state=interpretDomain(element,domain);
            csmSol.put(element,state);
        }

        return csmSol;
    }

    /**
     * Dispatches on the element kind first and then checks that the domain type fits it. A
     * mismatch throws IllegalStateException, and an element of any other kind yields null.
     */
    private State<?> interpretDomain(Element<?> element, Domain domain){

        State<?> state=null;


        if (element instanceof GenericFeature){
            if (domain instanceof IntegerDomain) {
                Integer[] values = ((IntegerDomain)domain).getValues();

                // Values {0,1} in either order leave the feature open, so the no-argument
                // FeatureState is used. A single 0 or 1 gives a fixed state, and anything else,
                // such as {2} or {0,1,2}, is rejected.
                if (values.length == 2 && ((values[0] == 1 && values[1] == 0) || (values[0] == 0 && values[1] == 1) ) ){
                    state= new FeatureState();
                } else if ((values.length == 1 && (values[0]==0 || values[0]==1) ) ){
                    state=new FeatureState(values[0]);
                //Any other set of values is not boolean

                }else  {
                    throw new IllegalStateException("A non-boolean value has been obtained for a feature!");
                }
                // A feature must have an integer domain
            }else{
                throw new IllegalStateException("A non-boolean domain has been received for a feature!");
            }
        } else if (element instanceof IntegerAttribute){
            if (domain instanceof IntegerDomain) {
                Integer[] values = ((IntegerDomain) domain).getValues();
                // If two or more values remain, for example {3,5}, none of the branches assigns a
                // state, so null is stored for the attribute.
                if (values.length == 1) {
                    state = new IntegerRangeState(values[0]);
                }
                // If more than one value remains, the state is left undefined
            }else if (domain instanceof LargeIntegerDomain) {
                //A large domain is mapped to the range between its limits

                LargeIntegerDomain largeDom= (LargeIntegerDomain)domain;
                // A large integer domain is not enumerated. Only its lower and upper limits are
                // carried into the range state.
                state = new IntegerRangeState(largeDom.getLowerLimit(),largeDom.getUpperLimit());
            }else {
                throw new IllegalStateException("An integer attribute must have an integer domain!!");
            }
        } else if (element instanceof RealAttribute){

            if (domain instanceof RealDomain) {
                Double lower = ((RealDomain) domain).getLowerLimit();
                Double upper = ((RealDomain) domain).getUpperLimit();
                // equals on the two bounds detects a collapsed interval. For example, 2.5 and 2.5
                // give a single-value RealState, while 1.0 and 4.0 give a ranged one.
                if (lower.equals(upper)) {
                    state = new RealState(lower);
                } else {
                    state = new RealState(lower, upper);
                }
            }else {
                throw new IllegalStateException("An integer attribute must have an integer domain!!");
            }

        } else if(element instanceof Cardinality){
            if (domain instanceof IntegerDomain) {

                Integer[] values = ((IntegerDomain)domain).getValues();
                if (values.length>0) {
                    // Each remaining value becomes its own single-point IntRange. For example,
                    // {0,2,3} gives a MultiRange of 0, 2 and 3. The first value seeds the
                    // MultiRange, which is why an empty array is rejected before this point.
                    MultiRange range = new MultiRange(new IntRange(values[0]));
                    for (int i = 1; i < values.length; i++) {
                        range.addRange(new IntRange(values[i]));
                    }
                    state= new CardinalityState(range);
                } else {
                    throw new IllegalStateException("A cardinality must have at least one value in its domain!");
            }
            }else {
                throw new IllegalStateException("A cardinality must have an integer domain!");
            }

        }

        return state;
    }

    @Override
    public void execute() {
        // A new CSPOneSolution is created on every call, so a model without a registered
        // one-solution proxy fails here with IllegalArgumentException.
        CSPOneSolution op = new CSPOneSolution(controller.model);
        op.execute();
        product = interpretSolution(op.getSolution());

    }
}
