package es.us.isa.CSmodel.elements;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.State;

import java.util.Map;

/**
 * An element belonging to a feature. This includes attributes, properties and data elements
 * 
 * @param <T> The class of the data contained in the element
 */
public abstract class FeatureLinkedElement<T extends State<?>> extends Element<T> {
    protected GenericFeature ownerFeature;

    /**
     * Creates a new linked element to a feature.
     * 
     * @param elementName  The name of the element
     * @param ownerFeature The parent feature of the element
     */
    public FeatureLinkedElement(String elementName, GenericFeature ownerFeature) {
	super(elementName);
	// Runs after super(elementName), so a null owner is rejected only once Element is constructed.
	if (ownerFeature != null) {
	    this.ownerFeature = ownerFeature;
	} else {
	    throw new IllegalArgumentException("Parent feature cannot be null");
	}
	// The element joins its owner's linked set during construction, before any subclass
	// constructor body runs.
	ownerFeature.addLinkedElement(this);
    }

    public GenericFeature getOwnerFeature() {
	return ownerFeature;
    }

    @Override
    public String toString() {
	return getShortName();
    }

    @Override
    public String getElementName() {
	// The qualified name is "owner.element", e.g. "Engine.power". toString gives only "power".
	return ownerFeature.getElementName() + "." + elementName;
    }

    /**
     * Returns the name of the element without considering the name of the owner
     * feature.
     * 
     * @return The short name of the element
     */
    public String getShortName() {
	return elementName;
    }

    @Override
    public final Element<T> instance(String instanceName, Map<Element<?>, Element<?>> instanceMap) {
	// Linked elements must be copied through instance(name, parent) so the copy gets a new owner.
	// The method is final so subclasses cannot bypass this.
	throw new UnsupportedOperationException("A linked element cannot be directly instanced");
    }

    public abstract FeatureLinkedElement<T> instance(String instanceName, GenericFeature parent);

}
