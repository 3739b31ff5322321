/*
 * Wraps a Constraint together with a quantification operator and a HeadFeature, and exposes all
 * three through getters. The element queries, affects and involvedElements, are passed straight to
 * the wrapped constraint, so the operator and the feature play no part in them. Instancing is
 * refused with an UnsupportedOperationException.
 */
package es.us.isa.CSmodel.relationships.quantification;

import es.us.isa.CSmodel.Constraint;
import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;
import es.us.isa.CSmodel.elements.HeadFeature;

import java.util.Collection;
import java.util.Map;

public class QuantificationExp extends Relationship {
	protected QuantificationOperator operator;
	protected HeadFeature multiFeature;
	protected Constraint constraint;
	
	public QuantificationExp(QuantificationOperator operator, HeadFeature multiFeature, Constraint constraint) {
		this.operator = operator;
		this.multiFeature = multiFeature;
		this.constraint = constraint;
	}

	public QuantificationOperator getOperator() {
		return operator;
	}

	public HeadFeature getMultiFeature() {
		return multiFeature;
	}

	public Constraint getConstraint() {
		return constraint;
	}

	@Override
	public boolean affects(Element<?> element) {
		// A null constraint makes this method and involvedElements throw, since the field is used
		// without a check.
		return constraint.affects(element);
	}

	@Override
	public Collection<Element<?>> involvedElements() {
		return constraint.involvedElements();
	}

	@Override
	public Relationship instanceRelationship(Map<Element<?>, Element<?>> instanceMap) {
		throw new UnsupportedOperationException("Quantification expressions cannot be instanced");
	}
}
