package es.us.isa.CSmodel.elements;

import es.us.isa.CSmodel.elements.states.IntegerRangeState;
import es.us.isa.CSmodel.relationships.expressions.BinaryLogicExpression;
import es.us.isa.CSmodel.relationships.expressions.BinaryLogicOperator;
import es.us.isa.CSmodel.relationships.expressions.BooleanValueExpression;
import es.us.isa.CSmodel.relationships.expressions.ElementExpression;
import es.us.isa.CSmodel.relationships.expressions.IntegerValueExpression;
import es.us.isa.CSmodel.relationships.expressions.LogicConstraint;

/**
 * Integer attribute with inclusive bounds kept in an IntegerRangeState.
 */
public class IntegerAttribute extends Attribute<Integer, IntegerRangeState> {

	/**
	 * Creates an integer attribute with a default value and limits.
	 * 
	 * @param name          The name of the attribute
	 * @param defaultValue  The default value of the attribute
	 * @param parentFeature The feature that owns the attribute
	 * @param lowerLimit    The lower limit (inclusive) of the attribute
	 * @param upperLimit    The upper limit (inclusive) of the attribute
	 */
	public IntegerAttribute(String name, int defaultValue, GenericFeature parentFeature, int lowerLimit, int upperLimit) {
		// Neither lowerLimit <= upperLimit nor defaultValue lying in range is checked.
		// createConstraint handles a default outside the range.
		super(name, parentFeature, defaultValue, new IntegerRangeState(lowerLimit, upperLimit));
	}

	/**
	 * Creates a free integer attribute with default value 0.
	 * 
	 * @param name          The name of the attribute
	 * @param parentFeature The feature that owns the attribute
	 */
	public IntegerAttribute(String name, GenericFeature parentFeature) {
		// With the full int range, toString shows no limits.
		this(name, 0, parentFeature, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * Creates a generic integer number attribute.
	 * 
	 * @param name          The name of the attribute
	 * @param parentFeature The feature that owns the attribute
	 */
	public IntegerAttribute(String name, GenericFeature parentFeature, int lowerLimit, int upperLimit) {
		this(name, 0, parentFeature, lowerLimit, upperLimit);
	}

	public IntegerAttribute(String name, GenericFeature parentFeature, int lowerLimit) {
		this(name, 0, parentFeature, lowerLimit, Integer.MAX_VALUE);
	}

	public IntegerAttribute(String name, int defaultValue, GenericFeature parentFeature, int lowerLimit) {
		this(name, defaultValue, parentFeature, lowerLimit, Integer.MAX_VALUE);
	}

	/**
	 * defaultValue is unboxed to int, so null throws NullPointerException.
	 */
	public IntegerAttribute(String name, GenericFeature parentFeature, Integer defaultValue) {
		this(name, defaultValue, parentFeature, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public FeatureLinkedElement<IntegerRangeState> instance(String instanceName, GenericFeature parent) {
		// The copy keeps the original's default and initial limits.
		return new IntegerAttribute(this.elementName + "_" + instanceName, this.defaultValue, parent,
				this.initialState.getLowerBound(), this.initialState.getUpperBound());
	}

	@Override
	public String toString() {
		String text = getElementName();
		int lowerLimit = this.currentState.getLowerBound();
		int upperLimit = this.currentState.getUpperBound();
		// Integer.MIN_VALUE and Integer.MAX_VALUE mean unbounded. Examples: both gives just the
		// name, [2,8] gives ": [2,8]", only 8 gives ": <= 8", only 2 gives ": >= 2".
		if (lowerLimit == Integer.MIN_VALUE) {
			if (upperLimit != Integer.MAX_VALUE) {
				text += ": <= " + upperLimit;
			}
		} else {
			if (upperLimit == Integer.MAX_VALUE) {
				text += ": >= " + lowerLimit;
			} else {
				text += ": [" + lowerLimit + "," + upperLimit + "]";
			}
		}
		return text;
	}

	@Override
	public boolean inRange(Integer value) {
		// Both bounds are inclusive. A null value throws NullPointerException on unboxing.
		if (value >= this.currentState.getLowerBound() && value <= this.currentState.getUpperBound()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void createConstraint() {
		// When the owner is not selected, the attribute must equal its default: (owner == false)
		// IMPLIES (this == default).
		LogicConstraint defaultValueConstraint = new BinaryLogicExpression(
				BinaryLogicOperator.IMPLIES, new BinaryLogicExpression(
						BinaryLogicOperator.EQUALS, new ElementExpression(this.ownerFeature),
						new BooleanValueExpression(false)),
				new BinaryLogicExpression(BinaryLogicOperator.EQUALS, new ElementExpression(this),
						new IntegerValueExpression(this.defaultValue)));
		// Read from currentState, which at construction time is the copy of the initial range.
		int lowerLimit = this.currentState.getLowerBound();
		int upperLimit = this.currentState.getUpperBound();
		// Only a default outside the range adds a bound, and only for a selected owner. E.g. range
		// [2,8] with default 0 adds (owner == true) IMPLIES (this >= 2), so an unselected owner
		// can still hold 0. A default inside the range adds no bound here.
		if (this.defaultValue < lowerLimit) {
			LogicConstraint limitConstraint = new BinaryLogicExpression(BinaryLogicOperator.IMPLIES,
					new BinaryLogicExpression(BinaryLogicOperator.EQUALS, new ElementExpression(this.ownerFeature),
							new BooleanValueExpression(true)),
					new BinaryLogicExpression(BinaryLogicOperator.GREATEREQ, new ElementExpression(this),
							new IntegerValueExpression(lowerLimit)));
			defaultValueConstraint = new BinaryLogicExpression(BinaryLogicOperator.AND, defaultValueConstraint,
					limitConstraint);
		} else if (this.defaultValue > upperLimit) {
			LogicConstraint limitConstraint = new BinaryLogicExpression(BinaryLogicOperator.IMPLIES,
					new BinaryLogicExpression(BinaryLogicOperator.EQUALS, new ElementExpression(this.ownerFeature),
							new BooleanValueExpression(true)),
					new BinaryLogicExpression(BinaryLogicOperator.LESSEQ, new ElementExpression(this),
							new IntegerValueExpression(upperLimit)));
			defaultValueConstraint = new BinaryLogicExpression(BinaryLogicOperator.AND, defaultValueConstraint,
					limitConstraint);
		}
		this.attributeConstraint = defaultValueConstraint;
	}

	@Override
	public Integer getLowerLimit() {
		return this.currentState.getLowerBound();
	}

	@Override
	public Integer getUpperLimit() {
		return this.currentState.getUpperBound();
	}

	@Override
	public void resetState() {
		// Discards any narrowing of currentState and restores the initial range.
		this.currentState = this.initialState.copyState();
	}

}
