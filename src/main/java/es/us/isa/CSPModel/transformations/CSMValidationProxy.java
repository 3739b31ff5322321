/*
 * Answers the validation question on a configurable-system model by validating the CSP that the
 * transformation controller maintains. execute runs a new CSPValidation on the controller's model
 * and stores its boolean outcome, which isValid then returns.
 */
package es.us.isa.CSPModel.transformations;

import es.us.isa.CSPModel.operations.CSPValidation;
import es.us.isa.CSmodel.operations.ICSMValidationProxy;

public class CSMValidationProxy extends ICSMValidationProxy<CSModelToCSPController> {

    private CSModelToCSPController controller;

    /**
     * Starts false, so isValid reports false until execute has completed successfully at least
     * once.
     */
    boolean result;
    /**
     * Constructor of the validation proxy.
     *
     * @param observer The observer for this feature model
     */
    protected CSMValidationProxy(CSModelToCSPController observer) {
        super(observer);
        if (observer instanceof CSModelToCSPController){
            controller=observer;
            result=false;
        }else
            throw new IllegalArgumentException("The observer provided to the proxy must be a transformation from CSM to CSP");
    }

    @Override
    public void execute() {
        // Building the operation throws IllegalArgumentException if the CSP model has no
        // validation proxy. In that case result keeps its previous value.
        CSPValidation validationOp= new CSPValidation(controller.model);
        validationOp.execute();
        result=validationOp.isValid();
    }

    @Override
    public boolean isValid() {
        return result;
    }
}
