package es.us.isa.CSmodel.elements;

import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.elements.states.FeatureState;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

public class HeadFeature extends GenericFeature {
	/** The cardinality assigned to the head feature */
	protected Cardinality card;

	/**
	 * Filled only by instance(). Nothing removes entries.
	 */
	Collection<InstanceFeature> instances;

	/**
	 * Creates a new head feature, providing its name
	 * 
	 * @param featureName The name of the feature
	 */
	public HeadFeature(String featureName) {
		// card stays null with this constructor until setCardinality is called.
		super(featureName);
		this.instances = new HashSet<InstanceFeature>();
	}

	/**
	 * Creates a new head feature providing its name and adding a cardinality
	 * 
	 * @param featureName The name of the feature
	 * @param c           The cardinality of the head feature
	 */
	public HeadFeature(String featureName, Cardinality c) {
		super(featureName);
		this.card = c;
		this.instances = new HashSet<InstanceFeature>();
	}

	/**
	 * Returns the number of instances created from this head.
	 * 
	 * @return The number of instances assigned to this head
	 */
	public int getNumberOfInstances() {
		// Counts instances created so far. It is not checked against the cardinality here.
		return this.instances.size();
	}

	/**
	 * Returns the instances associated to this head
	 * 
	 * @return The instances associated to this head
	 */
	public Collection<InstanceFeature> getInstances() {
		return Collections.unmodifiableCollection(this.instances);
	}

	/**
	 * Creates and registers a new instance feature of the head feature
	 */
	@Override
	public Element<FeatureState> instance(String instanceName, Map<Element<?>, Element<?>> instanceMap) {
		// The name is "headName_instanceName", e.g. head "Disk" with instance "1" gives "Disk_1".
		// Linked element copies are named "elementName_instanceName".
		InstanceFeature instanceFeature = new InstanceFeature(this, elementName + "_" + instanceName);
		// Maps the head and each of its linked elements to their copies so callers can remap
		// references.
		instanceMap.put(this, instanceFeature);
		for (FeatureLinkedElement<?> linkedElement : this.linkedElements) {
			FeatureLinkedElement<?> newLinkedElement = linkedElement.instance(instanceName, instanceFeature);
			instanceFeature.addLinkedElement(newLinkedElement);
			instanceMap.put(linkedElement, newLinkedElement);
		}
		// Each call registers a new instance. The instance name is not checked against earlier
		// calls.
		this.instances.add(instanceFeature);
		return instanceFeature;
	}

	/**
	 * Sets the cardinality of the head feature
	 * 
	 * @param c A cardinality
	 */
	public void setCardinality(Cardinality c) {
		this.card = c;
	}

	/**
	 * Retrieves the cardinality associated to the head feature
	 * 
	 * @return The cardinality
	 */
	public Cardinality getCardinality() {
		return this.card;
	}

}
