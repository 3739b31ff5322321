package es.us.isa.general;

/**
 * The part of an operation that an observer carries out on the model it mirrors.
 */
public abstract class IProxyOperation<O extends ModelObserver<M>, M> {

	protected O observer;

	protected IProxyOperation(O observer) {
		this.observer = observer;
	}

	public abstract void execute();
}
