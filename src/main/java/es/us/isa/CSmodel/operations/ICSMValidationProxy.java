/*
 * Abstract proxy, bound to an observer of the configurable service model, whose subclasses run a
 * validation and report the outcome through isValid.
 */
package es.us.isa.CSmodel.operations;

import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.general.IProxyOperation;
import es.us.isa.general.ModelObserver;

public abstract class ICSMValidationProxy<O extends ModelObserver<ConfigurableServiceModel>>
		extends IProxyOperation<O, ConfigurableServiceModel> {

	protected ICSMValidationProxy(O observer) {
		super(observer);
	}

	public abstract boolean isValid();

}
