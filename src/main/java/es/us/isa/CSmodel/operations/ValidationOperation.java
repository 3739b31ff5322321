/*
 * Launches model validation. At construction it looks up the validation proxy registered in the
 * model, then delegates both execute and isValid to that proxy, so the answer isValid gives is
 * whatever the proxy holds.
 */
package es.us.isa.CSmodel.operations;

import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.general.IModelOperation;
import es.us.isa.general.IProxyOperation;
import es.us.isa.general.ModelObserver;

public class ValidationOperation extends
		IModelOperation<ConfigurableServiceModel> {

	ICSMValidationProxy<?> proxy;

	public ValidationOperation(ConfigurableServiceModel model) {
		super(model);
		IProxyOperation<? extends ModelObserver<ConfigurableServiceModel>, ConfigurableServiceModel> registeredProxy = model
				.getProxyOperation(ValidationOperation.class,
						ICSMValidationProxy.class);
		// instanceof is false for null, so a missing registration and a proxy of the wrong type
		// both end in the IllegalArgumentException below.
		if (registeredProxy instanceof ICSMValidationProxy<?>) {
			proxy = (ICSMValidationProxy<?>) registeredProxy;
		} else {
			throw new IllegalArgumentException(
					"No proxy has been registered for validation operation");
		}
	}

	@Override
	public void execute() {
		proxy.execute();
	}

	public boolean isValid() {
		return proxy.isValid();
	}

}
