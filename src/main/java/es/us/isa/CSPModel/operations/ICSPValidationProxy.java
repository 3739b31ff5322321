package es.us.isa.CSPModel.operations;

import es.us.isa.CSPModel.CSPModel;
import es.us.isa.general.IProxyOperation;
import es.us.isa.general.ModelObserver;

/**
 * Solver-side counterpart of CSPValidation, bound to one observer type.
 */
public abstract class ICSPValidationProxy <O extends ModelObserver<CSPModel>> extends IProxyOperation<O, CSPModel> {

    /**
     * Default constructor of the Validation proxy. Each implementation must accept a specific observer.
     *
     * @param observer The observer for this CSP model
     */
    protected ICSPValidationProxy(O observer) {
        super(observer);
    }

    /**
     * The answer that CSPValidation.isValid passes on.
     */
    public abstract boolean isValid();
}
