package es.us.isa.general;

/**
 * Something that happened in a model. A given text replaces the message built by toString.
 */
public abstract class ModelEvent<M> {

	protected String eventText;

	public ModelEvent() {
	}

	public ModelEvent(String text) {
		this.eventText = text;
	}
}
