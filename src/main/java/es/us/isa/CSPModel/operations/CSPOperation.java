package es.us.isa.CSPModel.operations;

import es.us.isa.CSPModel.CSPModel;
import es.us.isa.general.IModelOperation;

/**
 * Common base that binds every CSP operation to the model it works on.
 */
public abstract class CSPOperation extends IModelOperation<CSPModel> {


    /**
     * Constructor of a generic CSP operation
     *
     * @param model The CSP model the operation works on
     */
    public CSPOperation(CSPModel model) {
        super(model);
    }
}
