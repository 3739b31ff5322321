package es.us.isa.CSmodel.events;

import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.CSmodel.Element;
import es.us.isa.general.ModelEvent;

/**
 * Event raised when an element is added to a ConfigurableServiceModel.
 */
public class AddedElementEvent extends ModelEvent<ConfigurableServiceModel> {

	private Element<?> newElement;
	
	public AddedElementEvent(Element<?> newElement){
		super();
		this.newElement = newElement;
	}
	
	/**
	 * You can add some text for the event if you wish
	 * @param newElement
	 * @param text
	 */
	public AddedElementEvent(Element<?> newElement, String text){
		super(text);
		this.newElement = newElement;
	}
	
	public Element<?> getElement(){
		return this.newElement;
	}

	@Override
	public String toString(){
		// When eventText is set it replaces the default message. The default message needs a
		// non-null element.
		if (eventText != null)
			return eventText;
		else
			return this.newElement.getElementName()+ " has been added";
	}
}
