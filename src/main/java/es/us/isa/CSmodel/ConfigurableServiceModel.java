/*
 * Holds a configurable service model made of a root feature, one relationship set per head
 * feature, order relationships between head or root level elements, other loose elements, and
 * copied instance feature models. addRelationship sends each relationship either to the order set
 * or to the set of the single head feature it touches, and it adds any elements it does not yet
 * know through addElement. instanceFeature copies every relationship that affects a head feature,
 * together with its elements, through one map from each original element to its copy. Constraints
 * go into a main Configuration, and temporal configurations are created first, then set,
 * consolidated or deleted. Changes notify observers, and flushEvents replays the whole model as
 * events for one observer.
 */
package es.us.isa.CSmodel;

import es.us.isa.CSmodel.configuration.Configuration;
import es.us.isa.CSmodel.configuration.IllegalConfigurationException;
import es.us.isa.CSmodel.configuration.User;
import es.us.isa.CSmodel.elements.Cardinality;
import es.us.isa.CSmodel.elements.FeatureLinkedElement;
import es.us.isa.CSmodel.elements.GenericFeature;
import es.us.isa.CSmodel.elements.HeadFeature;
import es.us.isa.CSmodel.elements.InstanceFeature;
import es.us.isa.CSmodel.elements.RootFeature;
import es.us.isa.CSmodel.events.AddedConfigurationEvent;
import es.us.isa.CSmodel.events.AddedElementEvent;
import es.us.isa.CSmodel.events.AddedRelationshipEvent;
import es.us.isa.CSmodel.events.AddedTemporalConfigurationEvent;
import es.us.isa.CSmodel.events.RemovedTemporalConfigurationEvent;
import es.us.isa.general.ModelAnalyser;
import es.us.isa.general.ModelEvent;
import es.us.isa.general.ModelObserver;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class ConfigurableServiceModel extends ModelAnalyser<ConfigurableServiceModel>{
	/**
	 * Keys are the registered head features, and each value is the set of relationships inside
	 * that head feature's model. addElement creates the set empty.
	 */
	Map<HeadFeature, Set<Relationship>> featureModels;
	RootFeature rootFeature;
	/**
	 * Holds elements added through addElement that are not head features. The root is never stored
	 * here.
	 */
	Set<Element<?>> remainingElements;
	/**
	 * Holds relationships whose elements all pass onlyOrderElements. These are kept apart from
	 * every head feature's set.
	 */
	Set<Relationship> orderRelationships;
	/**
	 * Maps each instance head feature to the copies of the relationships it was built from. Only
	 * instanceFeature fills it, and reset clears it.
	 */
	Map<InstanceFeature, Collection<Relationship>> instanceModels;
	
	Configuration configuration;
	/**
	 * Holds configurations returned by beginTemporalConfiguration until they are consolidated or
	 * deleted. Set, consolidate and delete act only on configurations held here.
	 */
	Set<Configuration> temporalConfigurations;
	
	/**
	 * Creates a new empty <code>ConfigurationServiceModel</code>
	 * 
	 * @param rootName - Name for the root feature
	 */
	public  ConfigurableServiceModel(String rootName) {
		// The root is kept out of featureModels and remainingElements, so contains has to test it
		// on its own.
		rootFeature = new RootFeature(rootName);
		featureModels= new HashMap<>();
		instanceModels= new HashMap<>();
		remainingElements= new HashSet<>();
		orderRelationships = new HashSet<>();
		
		configuration=new Configuration();
		temporalConfigurations= new HashSet<>();
	}

	public InstanceFeature instanceFeature(HeadFeature featureToInstance, String name){
		InstanceFeature instanceHead;
		//The head feature is checked: the instancing only goes ahead if it is allowed.
		//Otherwise, the instancing aborts
		if(checkIfAvailableInstances(featureToInstance)){
			
			//all the relationships affecting the head feature are retrieved
			Collection<Relationship> relationships= relationshipsInvolved(featureToInstance);
			//all elements involved in those relationships are retrieved (not just features)
			Collection<Element<?>> elements = elementsInvolved(relationships);
			//For each generic element there is a duplicated instancing
			Map<Element<?>, Element<?>> instanceMap= new HashMap<>();
			// Every call shares instanceMap, so the map ends up holding an original-to-copy pair
			// for each instanced element, and instanceRelationships reads those pairs.
			for (Element<?> prevElement : elements) {
				//FLE's are not directly instanced, but indirectly via their parent feature
				if(!(prevElement instanceof FeatureLinkedElement))
					prevElement.instance(name, instanceMap);
			}
			Collection<Relationship> instanceRels= instanceRelationships(instanceMap, relationships);
			// The cast relies on the head feature's instance call having stored an InstanceFeature
			// under its own key. If no relationship affects the head feature, elements is empty,
			// get returns null, and null is both stored as a key and returned.
			instanceHead= (InstanceFeature) instanceMap.get(featureToInstance);
			instanceModels.put(instanceHead, instanceRels);
			return instanceHead;
		}
		else{
			return null;
		}
	}
	/**
	 * Checks whether the given head feature may be instanced. Currently always allows it.
	 * @param featureToInstance - The head feature to be instanced
	 * @return True if the instancing may go ahead
	 */
	private boolean checkIfAvailableInstances(HeadFeature featureToInstance) {
		return true;
	}

	/**
	 * Builds one copied relationship per original by calling instanceRelationship with the filled
	 * map, so every element a relationship refers to should already have its copy in the map.
	 */
	private Collection<Relationship> instanceRelationships(
			Map<Element<?>, Element<?>> instanceMap,
			Collection<Relationship> relationships) {
		Collection<Relationship> instanceRelationships= new LinkedList<>();
		for (Relationship relationship : relationships) {
			instanceRelationships.add(relationship.instanceRelationship(instanceMap));
		}
		return instanceRelationships;
	}
	
	/**
	 * Scans only the per-head-feature sets and never orderRelationships. The HashSet keeps one
	 * entry for a relationship that appears more than once.
	 */
	private Collection<Relationship> relationshipsInvolved(GenericFeature  feature) {
		Collection<Relationship> res= new HashSet<>();
		//We get the relationships within the feature model
		Collection<Set<Relationship>> headFeatureRelationships= featureModels.values();
		for (Set<Relationship> relSet : headFeatureRelationships) {
			for (Relationship rel : relSet) {
				if(rel.affects(feature))
					res.add(rel);
			}
		}
		return res;
	}

	private Collection<Element<?>> elementsInvolved(Collection<Relationship> relationships) {
		Collection<Element<?>> res= new HashSet<>();
		for (Relationship rel : relationships)
			res.addAll(rel.involvedElements());
		return res;
	}
	/**
	 * Keeps only the elements that are GenericFeature, so attributes and cardinalities are
	 * dropped. toString uses it to label each model.
	 */
	private Collection<Element<?>> featuresInvolved(Collection<Relationship> relationships) {
		Collection<Element<?>> res= new HashSet<>();
		for (Relationship rel : relationships){
			for (Element<?> element : rel.involvedElements()) {
				if(element instanceof GenericFeature)
					res.add(element);
			}
		}
		return res;
	}

	/**
	 * The HeadFeature test runs before the RootFeature test. put replaces any set already stored
	 * for an equal head feature, and addRelationship avoids this by calling addElement only when
	 * contains is false.
	 */
	public void addElement(Element<?> newElement) {
		if(newElement!=null){
			if(newElement instanceof HeadFeature)
				featureModels.put((HeadFeature) newElement, new HashSet<Relationship>());
			else if(newElement instanceof RootFeature)
				throw new IllegalArgumentException("Root features cannot be added to a CSM");
			else if(newElement instanceof InstanceFeature)
				throw new IllegalArgumentException(
						"Instance features cannot be added." +
						"They can only be instanced within a CSM");
			else
				remainingElements.add(newElement);
		}
		else
			throw new IllegalArgumentException("Null elements cannot be added to a CSM");
		// Reached only after the element has been stored, because a null element throws first.
		this.notifyObservers(new AddedElementEvent(newElement));
	}
	/**
	 * Returns a fresh set on every call, so changing it does not touch the model.
	 */
	public Collection<Relationship> getRelationships() {
		Collection<Relationship> res= new  HashSet<>();
		Collection<Set<Relationship>> headFeatureRelationships= featureModels.values();
		for (Set<Relationship> relSet : headFeatureRelationships) {
			res.addAll(relSet);
		}
		res.addAll(orderRelationships);
		return res;
	}

	public RootFeature getRootFeature() {
		return rootFeature;
	}

	/**
	 * Returns the live key view of featureModels, so later additions show through it.
	 */
	public Set<HeadFeature> getHeadFeatures() {
		return featureModels.keySet();
	}

	public Set<Element<?>> getRemainingElements() {
		return remainingElements;
	}
	
	/**
	 * Adds an existing relationship to the model. If any of the elements linked to the
	 * relationship is not currently part of the model, they will be added automatically.
	 * This method will fail, and therefore throw an exception if any of the elements linked to 
	 * the relationship belongs to a different head feature 
	 * @param relationship The relationship to be added
	 * @return True if any previous element not contained in the model is added
	 * @throws IllegalRelationshipException when trying to add an invalid relationship
	 */
	public boolean addRelationship(Relationship relationship) throws IllegalRelationshipException{
		if(relationship== null )
			throw new IllegalArgumentException("A null relationship cannot be added!");
		boolean res= false;
		HeadFeature hf;
		Collection<Element<?>> elements = relationship.involvedElements();
		//Elements that can only relate with order relationships
		if(onlyOrderElements(elements)){
			res= addOrderRelationship(relationship, elements);
			}
		else if((hf = getCommonHeadFeature(elements))==null){
			throw new IllegalRelationshipException("A relationship should only affect one head feature");
		}
		else{
			res=addStandardRelationship(relationship, elements, hf);
		}
		return res;
	}
	/**
	 * Adds each missing element before storing the relationship, so stored relationships refer
	 * only to known elements. The result is true if at least one element was added.
	 */
	private boolean addOrderRelationship(Relationship relationship,
			Collection<Element<?>> elements) {
		boolean res= false;
		for (Element<?> element : elements) {
			if(!contains(element)){
				res=true;
				addElement(element);
			}
		}
		orderRelationships.add(relationship);
		this.notifyObservers(new AddedRelationshipEvent(relationship));
		return res;
	}

	private boolean addStandardRelationship(Relationship relationship,
			Collection<Element<?>> elements, HeadFeature hf) {
		//Usual relationships between feature and feature/attributes
		boolean res= false;
		for (Element<?> element : elements) {
			if(!contains(element)){
				res=true;
				addElement(element);
			}
		}
		// hf must already be a key. This holds when hf was registered earlier or was among the
		// elements that addElement just added.
		if(featureModels.containsKey(hf)){
			Collection<Relationship> rels = featureModels.get(hf);
			if(rels!=null){
				rels.add(relationship);
				this.notifyObservers(new AddedRelationshipEvent(relationship));
			}
			else{
				throw new IllegalStateException("This case should not be reached!! " +
						"Review addElement implementation");
			}
		}
		else{
			throw new IllegalStateException("This case should not be reached!! " +
					"Review addElement implementation");
		}
		return res;
	}

	/**
	 * Example: a feature f1 with head H and an attribute owned by f2, also with head H, give H. If
	 * f2 had head K instead, the call throws. An owned element whose owner is null is skipped.
	 */
	private HeadFeature getCommonHeadFeature(Collection<Element<?>> elements) {
		HeadFeature hf= null, eHF;
		for (Element<?> element : elements) {
			if(element instanceof RootFeature){
				throw new IllegalArgumentException("Root feature found when looking for head features!");
			}
			else if(element instanceof GenericFeature){
				GenericFeature gFeature= (GenericFeature)element;
				eHF= gFeature.getHeadFeature();
				if(eHF!=null){
					if(hf==null)
						hf= eHF;
					else if(hf!=eHF){
						throw new IllegalArgumentException("A relationship " +
								"cannot affect two different head features!");
					}
				}
				else{
					throw new IllegalArgumentException("An element is not yet linked" +
							" to a head feature!");
				}
			}
			else if(element instanceof FeatureLinkedElement){
				FeatureLinkedElement<?> att= (FeatureLinkedElement<?>) element;
				GenericFeature attParent = att.getOwnerFeature();
				if(attParent!=null){
					HeadFeature attHF= attParent.getHeadFeature();
					if(hf==null)
						hf= attHF;
					else if(hf!=attHF)
						throw new IllegalArgumentException("A relationship " +
								"cannot affect two different head features!");
				}
			}
		}
		return hf;
	}

	/**
	 * Example: {H, a Cardinality} gives true, and so does an attribute owned by a head feature or
	 * the root. {H, an attribute owned by an ordinary feature} gives false.
	 */
	private boolean onlyOrderElements(Collection<Element<?>> elements) {
		boolean res= true;
		for (Element<?> element : elements) {
			if(!(element instanceof HeadFeature)){
				if(!(element instanceof RootFeature)){
					if(!(element instanceof Cardinality)){
						if (!(element instanceof FeatureLinkedElement)) {
							res= false;
							break;
						}
						
						FeatureLinkedElement<?> fle= (FeatureLinkedElement<?>) element;
						GenericFeature fleParent= fle.getOwnerFeature();
						if(!(fleParent instanceof HeadFeature) && 
								!(fleParent instanceof RootFeature)){
							res= false;
							break;
			}
				}
			}
		}
		}
			return res;
	}

	/**
	 * Uses equals and hashCode lookups. Instance features in instanceModels do not count as
	 * contained.
	 */
	private boolean contains(Element<?> element) {
		boolean result=false;
		if(rootFeature.equals(element))
			result=true;
		else if (featureModels.containsKey(element))
			result= true;
		else if(remainingElements.contains(element))
			result= true;
		return result;
	}
	
	/**
	 * Every element the constraint involves must already be in the model, so an invalid constraint
	 * is rejected before the configuration changes.
	 */
	public void addConfiguration(User user, Constraint constraint) throws IllegalConfigurationException {
		if (user != null && constraint != null) {
			for (Element<?> element : constraint.involvedElements()) {
				if(!contains(element))
					throw new IllegalConfigurationException(element.toString()+" is not defined in the model");
			}
			configuration.addConstraint(constraint, user);
			this.notifyObservers(new AddedConfigurationEvent(constraint));
		} else
			throw new IllegalConfigurationException(
					"User or constraint cannot be null in a configuration");
	}

	public void addUser(User user) {
		if(user!=null)
			configuration.addUser(user);
		//If user is null the method does nothing since no error can be either thrown or returned
	}
	
	/**
	 * Resets the model to the same configuration it has when created
	 * removing all instances and configurations
	 */
	public void reset(){
		// Keeps all elements and relationships, and sends no events.
		instanceModels.clear();
		temporalConfigurations.clear();
		configuration=new Configuration();
	}
	@Override
	public void flushEvents(ModelObserver<ConfigurableServiceModel> observer) {
		// Queues every element event before any relationship event: root, heads, remaining
		// elements and instances first, then order, feature-model and instance relationships. All
		// events go out in one notifyEvents call.
		Collection<ModelEvent<ConfigurableServiceModel>> events= new LinkedList<>();
		events.add(new AddedElementEvent(rootFeature));
		for (HeadFeature head : featureModels.keySet()) {
			events.add(new AddedElementEvent(head));
		}
		for (Element<?> element : remainingElements) {
			events.add(new AddedElementEvent(element));
		}
		for (InstanceFeature instance : instanceModels.keySet()) {
			events.add(new AddedElementEvent(instance));
		}
		for (Relationship orderRel : orderRelationships) {
			events.add(new AddedRelationshipEvent(orderRel));
		}
		for (Collection<Relationship> fmRels : featureModels.values()) {
			for (Relationship rel : fmRels) {
				events.add(new AddedRelationshipEvent(rel));
			}
		}
		for (Collection<Relationship> fmRels : instanceModels.values()) {
			for (Relationship rel : fmRels) {
				events.add(new AddedRelationshipEvent(rel));
			}
		}
		observer.notifyEvents(events);
	}
	@Override
	public String toString() {
		// Each section is followed by CRLF, and the main configuration's text comes last.
		StringBuffer modelText= new StringBuffer();
		modelText.append("Root: "+rootFeature+"\r\n");
		modelText.append("Head Features: "+this.getHeadFeatures()+"\r\n");
		modelText.append("Order relationships: "+orderRelationships+"\r\n");
		modelText.append("Remaining elements"+this.getRemainingElements()+"\r\n");
		for (Collection<Relationship> relationships : featureModels.values()) {
			modelText.append("[Head] : "+featuresInvolved(relationships)+"\r\n");
			modelText.append("\t"+relationships+"\r\n");
		}
		modelText.append("Instance Features: "+instanceModels.keySet()+"\r\n");
		for (Collection<Relationship> relationships : instanceModels.values()) {
			modelText.append("[Instance] : "+featuresInvolved(relationships)+"\r\n");
			modelText.append("\t"+relationships+"\r\n");
		}
		modelText.append(configuration);
		return modelText.toString();
	}
	/**
	 * Create a new configuration which must be set before being used. 
	 * @return The new temporal configuration
	 */
	public Configuration beginTemporalConfiguration(){
		// The new configuration is only tracked here and has no effect on the main configuration
		// until it is set or consolidated.
		Configuration newConfiguration= new Configuration();
		temporalConfigurations.add(newConfiguration);
		return newConfiguration;
	}
	public void deleteTemporalConfiguration(Configuration temporalConfiguration){
		// Removal events are sent only for tracked configurations, one for each constraint of each
		// user. The remove below does nothing when the configuration is not tracked.
		if(temporalConfigurations.contains(temporalConfiguration)){
			for (User user : temporalConfiguration.getUsers()) {
				Collection<Constraint> userConstraints = temporalConfiguration.getUserConstraints(user);
				for (Constraint userConstraint : userConstraints) {
					this.notifyObservers(
							new RemovedTemporalConfigurationEvent(userConstraint));
				}
			}
		}
		temporalConfigurations.remove(temporalConfiguration);
	}

	/**
	 * Untracked configurations are ignored. The merge is done by
	 * Configuration.consolidateConfiguration, and no event is sent.
	 */
	public void consolidateTemporalConfiguration(Configuration configuration) {
		if(temporalConfigurations.contains(configuration)){
			this.configuration.consolidateConfiguration(configuration);
			temporalConfigurations.remove(configuration);
		}
	}
	
	/**
	 * The configuration stays tracked afterwards. An event is sent only for constraints whose
	 * addConstraint call on the main configuration returns true.
	 */
	public void setTemporalConfiguration(Configuration temporalConfiguration){
		if(temporalConfigurations.contains(temporalConfiguration)){
			for (User user : temporalConfiguration.getUsers()) {
				Collection<Constraint> userConstraints = temporalConfiguration.getUserConstraints(user);
				for (Constraint userConstraint : userConstraints) {
					if(this.configuration.addConstraint(userConstraint, user))
						this.notifyObservers(
								new AddedTemporalConfigurationEvent(userConstraint));
				}
			}
		}
	}

	public Element<?> search(String path) {
		return null;
	}

	/**
	 * Callers cannot change the map, but the relationship collections inside it are the stored
	 * ones.
	 */
	public Map<InstanceFeature, Collection<Relationship>> getInstanceFeatures() {
		return Collections.unmodifiableMap(instanceModels);
	}

	
}
