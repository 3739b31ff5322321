/*
 * Model event announcing that a constraint was added to a configurable service model. The
 * constraint is kept for listeners to read back. toString prefers any text given to the
 * two-argument constructor, and otherwise builds "<constraint> has been added".
 */
package es.us.isa.CSmodel.events;

import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.CSmodel.Constraint;
import es.us.isa.general.ModelEvent;

public class AddedConfigurationEvent extends ModelEvent<ConfigurableServiceModel> {

	private Constraint newConstraint;
	
	public AddedConfigurationEvent(Constraint newConstraint){
		super();
		this.newConstraint = newConstraint;
	}
	
	/**
	 * You can add some text for the event if you wish
	 * @param newConstraint
	 * @param text
	 */
	public AddedConfigurationEvent(Constraint newConstraint, String text){
		super(text);
		this.newConstraint = newConstraint;
	}
	
	public Constraint getConstraint(){
		return this.newConstraint;
	}
	
	public String toString(){
		if (eventText != null)
			return eventText;
		else
			return this.newConstraint.toString() + " has been added";
	}
}
