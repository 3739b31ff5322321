package es.us.isa.general;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Mirrors a model through its events and offers proxies for the operations it supports.
 */
public interface ModelObserver<M> {

	public void notifyEvents(Collection<ModelEvent<M>> events);

	public void notifyEvent(ModelEvent<M> event);

	/**
	 * Returns null for an operation this observer does not support.
	 */
	public IProxyOperation<? extends ModelObserver<M>, M> getProxy(Class<? extends IModelOperation<M>> operationClass);

	public String solve();

	public Map<String, String> getASolution();

	public List<Map<String, String>> getAllSolutions();

	public Map<String, String> getRandomSolution();

	public Map<String, String> getRandomNotValidSolution();
}
