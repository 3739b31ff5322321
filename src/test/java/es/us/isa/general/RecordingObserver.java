/*
 * Observer for tests that stores every event it is sent, single or in batches, in arrival order.
 * It answers null to the proxy request and to every solution query, so a proxy lookup in the model
 * passes it over.
 */
package es.us.isa.general;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Test observer that keeps every event it receives, in order, and offers no proxy.
 */
public class RecordingObserver<M> implements ModelObserver<M> {

	/**
	 * Public and mutable so tests can read and index it directly; it collects the events of every
	 * model this observer is registered on.
	 */
	public final List<ModelEvent<M>> events = new ArrayList<>();

	@Override
	public void notifyEvents(Collection<ModelEvent<M>> events) {
		// A batch is appended in its own order after the events already kept.
		this.events.addAll(events);
	}

	@Override
	public void notifyEvent(ModelEvent<M> event) {
		this.events.add(event);
	}

	@Override
	public IProxyOperation<? extends ModelObserver<M>, M> getProxy(Class<? extends IModelOperation<M>> operationClass) {
		// Null lets the model's proxy lookup continue with the next observer.
		return null;
	}

	@Override
	public String solve() {
		return null;
	}

	@Override
	public Map<String, String> getASolution() {
		return null;
	}

	@Override
	public List<Map<String, String>> getAllSolutions() {
		return null;
	}

	@Override
	public Map<String, String> getRandomSolution() {
		return null;
	}

	@Override
	public Map<String, String> getRandomNotValidSolution() {
		return null;
	}
}
