/*
 * Finds one solution of a CSPModel by forwarding to the solver-specific proxy that the model
 * registers for this operation. The result is exposed as a map from each variable to its remaining
 * domain.
 */
package es.us.isa.CSPModel.operations;

import es.us.isa.CSPModel.CSPModel;
import es.us.isa.CSPModel.Domain;
import es.us.isa.CSPModel.Variable;

import java.util.Map;

public class CSPOneSolution extends CSPOperation{

    ICSPOneSolutionProxy<?> proxy;

    public CSPOneSolution(CSPModel csp){
        super(csp);
        // The proxy is looked up once, in the constructor. A model with no registered proxy makes
        // construction throw IllegalArgumentException before execute can be called.
        proxy=(ICSPOneSolutionProxy)csp.getProxyOperation(CSPOneSolution.class, ICSPOneSolutionProxy.class);
        if (proxy==null){
            throw new IllegalArgumentException("There is no proxy for CSP Validation operation");
        }
    }

    @Override
    public void execute() {
        proxy.execute();
    }


    /**
     * Delegates directly to the proxy, so what is returned before execute depends entirely on the
     * proxy.
     */
    public Map<Variable,Domain> getSolution(){
        return proxy.getSolution();
    }
}
