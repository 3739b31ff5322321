package es.us.isa.CSPModel.transformations;

import es.us.isa.CSPModel.CSPModel;

/**
 * Alternative controller for the transformation from CSM to CSP
 */
public class AlternativeCSModelToCSPController extends CSModelToCSPController{
    /**
     * Inherits all behaviour from CSModelToCSPController unchanged.
     */
    public AlternativeCSModelToCSPController(CSPModel model) {
        super(model);
    }
}
