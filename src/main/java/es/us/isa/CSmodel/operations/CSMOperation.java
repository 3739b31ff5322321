package es.us.isa.CSmodel.operations;

import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.general.IModelOperation;

/**
 * Base class for any operation performed over the
 * {@link ConfigurableServiceModel}
 */
public abstract class CSMOperation extends
		IModelOperation<ConfigurableServiceModel> {

	/**
	 * Subclasses pass the model they operate on; this class keeps nothing else.
	 */
	public CSMOperation(ConfigurableServiceModel model) {
		super(model);
	}

}
