/*
 * Checks whether a CSPModel is valid by delegating to the validation proxy that the model
 * registers. execute runs the check and isValid reports its outcome.
 */
package es.us.isa.CSPModel.operations;

import es.us.isa.CSPModel.CSPModel;

public class CSPValidation extends CSPOperation {

    ICSPValidationProxy<?> proxy;

    public CSPValidation(CSPModel csp){
        super(csp);
        // A missing proxy is rejected here with IllegalArgumentException, so every constructed
        // instance has a non-null proxy.
        proxy=(ICSPValidationProxy)csp.getProxyOperation(CSPValidation.class, ICSPValidationProxy.class);
        if (proxy==null){
            throw new IllegalArgumentException("There is no proxy for CSP Validation operation");
        }
    }

    @Override
    public void execute() {
        proxy.execute();
    }

    public boolean isValid(){
        return proxy.isValid();
    }
}
