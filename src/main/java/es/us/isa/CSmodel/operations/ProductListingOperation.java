package es.us.isa.CSmodel.operations;

import es.us.isa.CSmodel.ConfigurableServiceModel;

/**
 * Operation to obtain all the possible products a CSM can offer, the product
 * is an enumerative list of all the possible executions the model can
 * provide.
 * 
 */
public class ProductListingOperation extends CSMOperation{
	
	/**
	 * Only the model reference is kept; listing belongs in execute.
	 */
	public ProductListingOperation(ConfigurableServiceModel model) {
		super(model);
	}

	@Override
	public void execute() {
	}
	
}
