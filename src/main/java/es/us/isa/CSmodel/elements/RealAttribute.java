/*
 * A real-valued feature attribute with an inclusive lower and upper limit held in a RealState.
 * Every constructor leads to the five-argument one, and Attribute copies the initial state into
 * the current one before calling createConstraint, so the limits are set when the constraint is
 * built. That constraint pins the default while the owner feature is unselected; -Double.MAX_VALUE
 * and Double.MAX_VALUE mark an open end.
 */
package es.us.isa.CSmodel.elements;

import es.us.isa.CSmodel.elements.states.RealState;
import es.us.isa.CSmodel.relationships.expressions.BinaryLogicExpression;
import es.us.isa.CSmodel.relationships.expressions.BinaryLogicOperator;
import es.us.isa.CSmodel.relationships.expressions.BooleanValueExpression;
import es.us.isa.CSmodel.relationships.expressions.ElementExpression;
import es.us.isa.CSmodel.relationships.expressions.LogicConstraint;
import es.us.isa.CSmodel.relationships.expressions.RealValueExpression;

public class RealAttribute extends Attribute<Double, RealState> {

	/**
	 * Creates a generic real number attribute.
	 * 
	 * @param name          The name of the attribute
	 * @param parentFeature The feature that owns the attribute
	 */
	public RealAttribute(String name, GenericFeature parentFeature) {
		// Double.MIN_VALUE is the smallest positive double, so the open lower end must be
		// -Double.MAX_VALUE instead.
		this(name, 0, parentFeature, -Double.MAX_VALUE, Double.MAX_VALUE);
	}

	public RealAttribute(String name, double defaultValue, GenericFeature parentFeature) {
		this(name, defaultValue, parentFeature, -Double.MAX_VALUE, Double.MAX_VALUE);
	}

	public RealAttribute(String name, double defaultValue, GenericFeature parentFeature, double lowerLimit) {
		this(name, defaultValue, parentFeature, lowerLimit, Double.MAX_VALUE);
	}

	public RealAttribute(String name, GenericFeature parentFeature, double lowerLimit, double upperLimit) {
		this(name, 0, parentFeature, lowerLimit, upperLimit);
	}

	public RealAttribute(String name, GenericFeature parentFeature, double lowerLimit) {
		this(name, 0, parentFeature, lowerLimit, Double.MAX_VALUE);
	}

	/**
	 * Creates a new real number attribute.
	 * 
	 * @param name          The name of the attribute
	 * @param defaultValue  The default value of the attribute
	 * @param parentFeature The feature that owns the attribute
	 * @param lowerLimit    The lower limit (inclusive) for the allowed values of
	 *                      this attribute
	 * @param upperLimit    The upper limit (inclusive) for the allowed values of
	 *                      this attribute
	 */
	public RealAttribute(String name, double defaultValue, GenericFeature parentFeature, double lowerLimit,
			double upperLimit) {
		super(name, parentFeature, defaultValue, new RealState(lowerLimit, upperLimit));
	}

	@Override
	public String toString() {
		String text = getElementName();
		double lowerLimit = this.currentState.getLowerLimit();
		double upperLimit = this.currentState.getUpperLimit();
		// Example: limits 0.0 and Double.MAX_VALUE give "owner.name: >= 0.0", limits 1.5 and 4.0
		// give "owner.name: [1.5,4.0]", and two open ends add nothing.
		if (lowerLimit == -Double.MAX_VALUE) {
			if (upperLimit != Double.MAX_VALUE) {
				text += ": <= " + upperLimit;
			}
		} else {
			if (upperLimit == Double.MAX_VALUE) {
				text += ": >= " + lowerLimit;
			} else {
				text += ": [" + lowerLimit + "," + upperLimit + "]";
			}
		}
		return text;
	}

	/**
	 * The new attribute registers itself with parent through the FeatureLinkedElement constructor,
	 * which throws IllegalArgumentException on a null parent.
	 */
	@Override
	public FeatureLinkedElement<RealState> instance(String instanceName, GenericFeature parent) {
		// The copy keeps the original's default and initial limits.
		return new RealAttribute(this.elementName + "_" + instanceName, this.defaultValue, parent,
				this.initialState.getLowerLimit(), this.initialState.getUpperLimit());
	}

	@Override
	public boolean inRange(Double value) {
		// Compares with the current limits; NaN fails both tests and is out of range, and null
		// throws on unboxing.
		if (value >= this.currentState.getLowerLimit() && value <= this.currentState.getUpperLimit()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void createConstraint() {
		// Reads: owner feature false implies attribute equals the default, so an unselected
		// feature pins the value.
		LogicConstraint defaultValueConstraint = new BinaryLogicExpression(
				BinaryLogicOperator.IMPLIES, new BinaryLogicExpression(
						BinaryLogicOperator.EQUALS, new ElementExpression(this.ownerFeature),
						new BooleanValueExpression(false)),
				new BinaryLogicExpression(BinaryLogicOperator.EQUALS, new ElementExpression(this),
						new RealValueExpression(this.defaultValue)));
		double lowerLimit = this.currentState.getLowerLimit();
		double upperLimit = this.currentState.getUpperLimit();
		// Only a default outside the range adds a limit; e.g. default 0.0 with range 2.0 to 8.0
		// adds owner true implies attribute >= 2.0, joined by AND.
		if (this.defaultValue < lowerLimit) {
			LogicConstraint limitConstraint = new BinaryLogicExpression(BinaryLogicOperator.IMPLIES,
					new BinaryLogicExpression(BinaryLogicOperator.EQUALS, new ElementExpression(this.ownerFeature),
							new BooleanValueExpression(true)),
					new BinaryLogicExpression(BinaryLogicOperator.GREATEREQ, new ElementExpression(this),
							new RealValueExpression(lowerLimit)));
			defaultValueConstraint = new BinaryLogicExpression(BinaryLogicOperator.AND, defaultValueConstraint,
					limitConstraint);
		} else if (this.defaultValue > upperLimit) {
			// Mirror case: default 10.0 with range 2.0 to 8.0 adds owner true implies attribute <=
			// 8.0.
			LogicConstraint limitConstraint = new BinaryLogicExpression(BinaryLogicOperator.IMPLIES,
					new BinaryLogicExpression(BinaryLogicOperator.EQUALS, new ElementExpression(this.ownerFeature),
							new BooleanValueExpression(true)),
					new BinaryLogicExpression(BinaryLogicOperator.LESSEQ, new ElementExpression(this),
							new RealValueExpression(upperLimit)));
			defaultValueConstraint = new BinaryLogicExpression(BinaryLogicOperator.AND, defaultValueConstraint,
					limitConstraint);
		}
		this.attributeConstraint = defaultValueConstraint;
	}

	@Override
	public Double getLowerLimit() {
		// Reads the current state, so this may differ from the limits instance() copies.
		return this.currentState.getLowerLimit();
	}

	@Override
	public Double getUpperLimit() {
		return this.currentState.getUpperLimit();
	}

	@Override
	public void resetState() {
		// Discards any narrowing of the current limits; the constraint built at construction stays
		// as it is.
		this.currentState = this.initialState.copyState();
	}

}
