package es.us.isa.CSmodel.operations;

import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.State;
import es.us.isa.general.IProxyOperation;
import es.us.isa.general.ModelObserver;

import java.util.Map;

/**
 * ModelOperation that tries to obtain a legal product from the
 * {@link ConfigurableServiceModel}
 * 
 */
public abstract class ICSMOneProductProxy<O extends ModelObserver<ConfigurableServiceModel>>
		extends IProxyOperation<O, ConfigurableServiceModel> {

	/**
	 * The observer is passed to IProxyOperation. Subclasses do the product derivation in execute
	 * and expose its result through getProduct.
	 */
	protected ICSMOneProductProxy(O observer) {
		super(observer);
	}

	/**
	 * Returns the product result of the productDerivation Operation executed
	 * through the method execute or null if no operation has been launched
	 * through this object
	 * 
	 * @return one product
	 */
	public abstract Map<Element<?>, State<?>> getProduct();

}
