package es.us.isa.general;

/**
 * An operation over a model.
 */
public abstract class IModelOperation<M> {

	protected M model;

	public IModelOperation(M model) {
		this.model = model;
	}

	public abstract void execute();
}
