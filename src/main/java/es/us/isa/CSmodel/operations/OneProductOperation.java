package es.us.isa.CSmodel.operations;

import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.State;
import es.us.isa.general.IModelOperation;
import es.us.isa.general.IProxyOperation;
import es.us.isa.general.ModelObserver;

import java.util.Map;

/**
 * Launcher operation to calculate one legal product the model can offer.
 * The calculation is delegated to the {@link ICSMOneProductProxy} registered
 * in the model.
 * 
 */
public class OneProductOperation extends IModelOperation<ConfigurableServiceModel> {

	ICSMOneProductProxy<?> proxy;

	/**
	 * Defines relation with a model and the proxy registered in that model
	 * 
	 * @param model
	 */
	public OneProductOperation(ConfigurableServiceModel model) {
		super(model);
		// The proxy is looked up by this operation's class and the proxy type.
		IProxyOperation<? extends ModelObserver<ConfigurableServiceModel>, ConfigurableServiceModel> registeredProxy = model
				.getProxyOperation(OneProductOperation.class,
						ICSMOneProductProxy.class);
		// A missing proxy (null) or one of another type both fail here, at construction rather
		// than at execute.
		if (registeredProxy instanceof ICSMOneProductProxy<?>) {
			proxy = (ICSMOneProductProxy<?>) registeredProxy;
		} else {
			throw new IllegalArgumentException(
					"No proxy has been registered for one product operation");
		}
	}

	@Override
	public void execute() {
		// All work is done by the registered proxy.
		proxy.execute();
	}

	public Map<Element<?>, State<?>> getProduct() {
		// This returns whatever the proxy holds, null before any execute.
		return proxy.getProduct();
	}

}
