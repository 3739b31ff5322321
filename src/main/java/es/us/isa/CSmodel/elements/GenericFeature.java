package es.us.isa.CSmodel.elements;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;
import es.us.isa.CSmodel.elements.states.FeatureState;
import es.us.isa.CSmodel.relationships.HierarchicalRelationship;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Base of all features. It owns the set of linked elements (attributes, properties, data).
 */
public abstract class GenericFeature extends Element<FeatureState> {

	/** The elements linked to the current feature */
	protected Set<FeatureLinkedElement<?>> linkedElements;

	/**
	 * Package-private, so only feature types in this package can extend it.
	 */
	GenericFeature(String featureName) {
		super(featureName);
		this.initialState = new FeatureState();
		this.currentState = this.initialState.copyState();
		// A null or empty name throws IllegalArgumentException, but only after super(featureName)
		// has already run.
		if (featureName == null || "".equals(featureName)) {
			throw new IllegalArgumentException();
		}
		// Initialize the linked elements
		this.linkedElements = new HashSet<FeatureLinkedElement<?>>();

	}

	public String getName() {
		return elementName;
	}

	public Collection<FeatureLinkedElement<?>> getLinkedElements() {
		// Read-only view. Additions go through addLinkedElement.
		return Collections.unmodifiableCollection(this.linkedElements);
	}

	/**
	 * Retrieves the Head feature of this Feature, walking up the hierarchy
	 * 
	 * @return This feature if it is a head feature, the first head feature found
	 *         among its ancestors, or null if an instance feature is reached first
	 *         or no head is found
	 */
	public HeadFeature getHeadFeature() {

		if (this instanceof HeadFeature) {
			return (HeadFeature) this;
		}

		// The first hierarchical relationship whose parent is not this feature decides the result.
		// Relationships where this feature is the parent are skipped. A parent of any other
		// feature type, such as RootFeature, is skipped and the search continues.
		for (Relationship rel : this.relationships) {
			if (rel instanceof HierarchicalRelationship) {
				HierarchicalRelationship hierRel = (HierarchicalRelationship) rel;
				GenericFeature gf = hierRel.getParent();
				if (gf != this) {
					if (gf instanceof HeadFeature) {
						return (HeadFeature) gf;
					}
					// In case of finding an instance feature, this means no
					// head has been reached
					if (gf instanceof InstanceFeature) {
						return null;
					}
					if (gf instanceof Feature) {
						return gf.getHeadFeature();
					}
				}
			}
		}
		// Reached when no hierarchical parent decides the result, e.g. directly under a root.
		return null;
	}

	/**
	 * Retrieves the instance feature this Feature hangs from, walking up the hierarchy
	 * 
	 * @return The first instance feature found among its ancestors, or null if a
	 *         head feature is reached first or no instance feature is found
	 */
	public InstanceFeature getInstanceHeadFeature() {
		// Unlike getHeadFeature, this never returns the feature itself, even when it is an
		// InstanceFeature.
		for (Relationship rel : this.relationships) {
			if (rel instanceof HierarchicalRelationship) {
				HierarchicalRelationship hierRel = (HierarchicalRelationship) rel;
				GenericFeature gf = hierRel.getParent();
				if (gf != this) {
					if (gf instanceof HeadFeature) {
						return null;
					}
					if (gf instanceof InstanceFeature) {
						return (InstanceFeature) gf;
					}
					if (gf instanceof Feature) {
						return gf.getInstanceHeadFeature();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Adds an element to the feature
	 * 
	 * @param linkedElement The element to be linked
	 */
	public void addLinkedElement(FeatureLinkedElement<?> linkedElement) {
		// Null is silently ignored. Adding an element already in the set has no effect.
		if (linkedElement != null) {
			this.linkedElements.add(linkedElement);
		}
	}

	@Override
	public String toString() {
		StringBuffer featureText = new StringBuffer(elementName);

		// Gives e.g. "Engine[power,fuel]". The order follows HashSet iteration and is unspecified.
		// With no linked elements it gives just the name.
		if (this.linkedElements.size() > 0) {
			boolean first = true;
			Iterator<FeatureLinkedElement<?>> itLinked = this.linkedElements.iterator();
			while (itLinked.hasNext()) {
				FeatureLinkedElement<?> fle = itLinked.next();
				if (first) {
					featureText.append("[");
					first = false;
				} else {
					featureText.append(",");
				}
				featureText.append(fle.getShortName());
			}
			featureText.append("]");
		}
		return featureText.toString();
	}
	
	@Override
	public void resetState() {
		this.currentState = this.initialState.copyState();
	}
}
