package es.us.isa.CSmodel.events;

import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.CSmodel.Relationship;
import es.us.isa.general.ModelEvent;

/**
 * Event raised when a relationship is added to a ConfigurableServiceModel.
 */
public class AddedRelationshipEvent extends ModelEvent<ConfigurableServiceModel> {

	private Relationship newRelationship;
	
	public AddedRelationshipEvent(Relationship newRel){
		super();
		this.newRelationship = newRel;
	}
	
	/**
	 * You can add some text for the event if you wish
	 * @param newRel
	 * @param text
	 */
	public AddedRelationshipEvent(Relationship newRel, String text){
		super(text);
		this.newRelationship = newRel;
	}
	
	public Relationship getRelationship(){
		return this.newRelationship;
	}
	
	public String toString(){
		// When eventText is set it replaces the default message. The default message needs a
		// non-null relationship.
		if (eventText != null)
			return eventText;
		else
			return this.newRelationship.toString() + " has been added";
	}
}
