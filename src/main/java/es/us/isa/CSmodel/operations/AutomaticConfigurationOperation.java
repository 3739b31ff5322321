package es.us.isa.CSmodel.operations;

import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.CSmodel.configuration.Configuration;
import es.us.isa.general.IModelOperation;

/**
 * Operation to calculate the configuration towards optimality. This is an
 * example of the control structure for a CSM. Basics remain unchanged for any
 * other operation based on CSM, including a reference to the CSM from which it
 * is going to be obtained.
 * 
 */
public class AutomaticConfigurationOperation extends
		IModelOperation<ConfigurableServiceModel> {

	// Output
	Configuration configuration = null;

	public AutomaticConfigurationOperation(ConfigurableServiceModel model) {
		super(model);
	}

	/**
	 * The result overwrites configuration on each run, so only the latest temporal configuration
	 * is kept.
	 */
	@Override
	public void execute() {
		// Use of the CSM to calculate configuration the model can offer
		this.configuration = model.beginTemporalConfiguration();
	}

}
