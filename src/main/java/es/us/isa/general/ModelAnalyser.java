package es.us.isa.general;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Base of every model. It keeps the observers that mirror the model and sends them each event.
 */
public abstract class ModelAnalyser<M> {

	protected Collection<ModelObserver<M>> observers = new LinkedList<ModelObserver<M>>();

	/**
	 * Registers an observer and at once replays the model's current content to it, so it sees the
	 * same model as the observers registered earlier.
	 */
	public void registerObserver(ModelObserver<M> observer) {
		this.observers.add(observer);
		flushEvents(observer);
	}

	public void notifyObservers(ModelEvent<M> event) {
		for (ModelObserver<M> observer : observers)
			observer.notifyEvent(event);
	}

	/**
	 * Returns the proxy of the first observer that offers one of the given class for the operation,
	 * or null when none does.
	 */
	public IProxyOperation<? extends ModelObserver<M>, M> getProxyOperation(
			Class<? extends IModelOperation<M>> operationClass, Class<?> proxyClass) {
		for (ModelObserver<M> observer : observers) {
			IProxyOperation<? extends ModelObserver<M>, M> proxy = observer.getProxy(operationClass);
			if (proxyClass.isInstance(proxy))
				return proxy;
		}
		return null;
	}

	/**
	 * Sends the observer the events that build the model's current content.
	 */
	public abstract void flushEvents(ModelObserver<M> observer);
}
