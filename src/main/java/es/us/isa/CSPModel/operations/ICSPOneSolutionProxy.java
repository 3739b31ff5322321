package es.us.isa.CSPModel.operations;

import es.us.isa.CSPModel.CSPModel;
import es.us.isa.CSPModel.Domain;
import es.us.isa.CSPModel.Variable;
import es.us.isa.general.IProxyOperation;
import es.us.isa.general.ModelObserver;

import java.util.Map;

/**
 * Solver-side counterpart of CSPOneSolution. The type parameter ties each implementation to its
 * own observer.
 */
public abstract class ICSPOneSolutionProxy <O extends ModelObserver<CSPModel>> extends IProxyOperation<O, CSPModel> {

    /**
     * Default constructor of the OneSolution proxy. Each implementation must accept a specific observer.
     *
     * @param observer The observer for this CSP model
     */
    protected ICSPOneSolutionProxy(O observer) {
        super(observer);
    }

    /**
     * Maps each variable to the domain it holds in the solution found.
     */
    public abstract Map<Variable,Domain> getSolution();
}
