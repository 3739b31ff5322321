/*
 * Model event announcing that a temporal constraint was added to a configurable service model.
 * toString returns any text given to the two-argument constructor, and otherwise builds
 * "<constraint> has been added".
 */
package es.us.isa.CSmodel.events;

import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.CSmodel.Constraint;
import es.us.isa.general.ModelEvent;

public class AddedTemporalConfigurationEvent extends
		ModelEvent<ConfigurableServiceModel> {

	private Constraint temporalConstraint;

	/**
	 * The no-argument ModelEvent constructor runs implicitly here.
	 */
	public AddedTemporalConfigurationEvent(Constraint temporalConstraint) {
		this.temporalConstraint = temporalConstraint;
	}

	public AddedTemporalConfigurationEvent(Constraint temporalConstraint,
			String text) {
		super(text);
		this.temporalConstraint = temporalConstraint;
	}

	public Constraint getConstraint() {
		return temporalConstraint;
	}

	public String toString() {
		if (eventText != null)
			return eventText;
		else
			return this.temporalConstraint.toString() + " has been added";
	}
}
