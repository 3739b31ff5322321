package es.us.isa.CSmodel.elements;

import es.us.isa.CSmodel.State;
import es.us.isa.CSmodel.relationships.expressions.LogicConstraint;

/**
 * A feature attribute. It may contain different types of data (i.e., integer, real...). By default, attributes take the widest
 * possible range, i.e., min and max values for numbers. Nevertheless, some restrictions can be applied
 * (i.e. an integer number between 2 and 8).
 * 
 * @param <R> The class of the value the attribute will contain
 * @param <T> The class of the state of the attribute
 */
public abstract class Attribute<R, T extends State<R>> extends FeatureLinkedElement<T> {
	/** The default value of the attribute */
	protected R defaultValue;

	/** Constraint that enforces that the attribute has the default value when the owner feature is not selected */
	protected LogicConstraint attributeConstraint;

	/**
	 * Creates a new attribute instance.
	 * 
	 * @param elementName       The name of the attribute
	 * @param parentFeature     The parent feature of the attribute
	 * @param defaultValue      The default value of the attribute
	 * @param initialState      The range of valid values for the attribute
	 */
	protected Attribute(String elementName, GenericFeature parentFeature, R defaultValue,  T initialState) {
		// Registers this attribute with parentFeature before defaultValue and the states are set.
		// A null parent throws IllegalArgumentException.
		super(elementName, parentFeature);
		this.defaultValue = defaultValue;
		this.initialState = initialState;
		this.currentState = (T) initialState.copyState();
		// Must stay last. Subclasses build the constraint from ownerFeature, defaultValue and
		// currentState, and all three are only set at this point.
		createConstraint();
	}

	public R getDefaultValue() {
		return defaultValue;
	}

	public abstract R getLowerLimit();

	public abstract R getUpperLimit();

	/**
	 * Returns whether a value is a valid value for the attribute
	 * 
	 * @param value The value
	 * @return Whether the value is a valid value for the attribute
	 */
	public abstract boolean inRange(R value);
	
	/**
	 * Builds the constraint that ensures the properties of the attribute and stores it in attributeConstraint.
	 */
	protected abstract void createConstraint();
	
	public LogicConstraint getLogicConstraint() {
		return this.attributeConstraint;
	}
}
