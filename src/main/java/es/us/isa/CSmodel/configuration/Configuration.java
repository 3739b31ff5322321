/*
 * Keeps constraints in two maps, one per user and one per element, with each element's entry
 * filled from the elements a constraint reports in involvedElements. addConstraint writes to both
 * maps and creates the user's entry on first use. addUser on its own puts a fresh empty set for
 * the user. consolidateConfiguration folds another configuration's two maps into this one, while
 * getAllConstraints and toString read only the user map.
 */
package es.us.isa.CSmodel.configuration;

import es.us.isa.CSmodel.Constraint;
import es.us.isa.CSmodel.Element;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

public class Configuration {
	/**
	 * Every set created by this class for a user is a HashSet, so adding the same constraint twice
	 * keeps one copy.
	 */
	Map<User, Collection<Constraint>> userDecisions;
	/**
	 * Index from an element to the constraints involving it, built from
	 * Constraint.involvedElements when constraints are added.
	 */
	Map<Element<?>, Collection<Constraint>> elementConstraints;
	
	public Configuration(){
		userDecisions = new HashMap<User, Collection<Constraint>>();
		elementConstraints = new HashMap<Element<?>, Collection<Constraint>>();
	}
	
	public Collection<User> getUsers(){
		// This is the map's live key view, so it changes as users are added.
		return userDecisions.keySet();
	}
	public Collection<Constraint> getElementConstraints(Element<?> element){
		// HashMap.get gives null for an element that no constraint involves.
		return elementConstraints.get(element);
	}
	public Collection<Constraint> getAllConstraints(){
		// Sets are concatenated into a new list, so a constraint held by two users appears twice.
		Collection<Constraint> allConstraints = new LinkedList<Constraint>();
		for(Collection<Constraint> userConstraints : userDecisions.values())
			allConstraints.addAll(userConstraints);
		return allConstraints;
	}
	public Collection<Constraint> getUserConstraints(User user){
		if(userDecisions.containsKey(user))
			return userDecisions.get(user);
		return null;
	}
	/**
	 * @return true if it is a new constraint
	 */
	public boolean addConstraint(Constraint constraint, User user){
		if(constraint==null||user==null)
			throw new NullPointerException("configuration user or constraint is null");
		if(!userDecisions.containsKey(user))
			addUser(user);
		Collection<Constraint> userConstraints = userDecisions.get(user);
		// A duplicate for the same user returns false before the element index is touched; a
		// constraint added by two users is listed twice per element.
		if(userConstraints.contains(constraint))
			return false;
		userConstraints.add(constraint);
		for(Element<?> element : constraint.involvedElements())
			addElementConstraint(element, constraint);
		return true;
	}	
	private void addElementConstraint(Element<?> element, Constraint constraint){
		// The element's list is created on first use; the later put stores the same list object
		// again.
		if(!elementConstraints.containsKey(element)){
			Collection<Constraint> constraints = new LinkedList<Constraint>();
			elementConstraints.put(element, constraints);
		}
		Collection<Constraint> constraints = elementConstraints.get(element);
		constraints.add(constraint);
		elementConstraints.put(element, constraints);
	}
	public void addUser(User user){
		if(user!=null){
			Collection<Constraint> userConstraints = new HashSet<Constraint>();
			userDecisions.put(user, userConstraints);
		}		
	}
	/**
	 * Merges the user and element constraints of another configuration into this one.
	 */
	public void consolidateConfiguration(Configuration newConfig){
		for (Map.Entry<User, Collection<Constraint>> entry : newConfig.userDecisions.entrySet()) {
			User user = entry.getKey();
			Collection<Constraint> constraints = entry.getValue();
			// Users new to this configuration get a HashSet copy of the incoming constraints;
			// known users have them added to their existing set.
			if(!userDecisions.containsKey(user)){
				Collection<Constraint> newUser = new HashSet<Constraint>();
				newUser.addAll(constraints);
				userDecisions.put(user, newUser);
			}
			else{
				Collection<Constraint> oldConstraints = userDecisions.get(user);
				oldConstraints.addAll(constraints);
			}
		}
		for(Map.Entry<Element<?>, Collection<Constraint>> entry : newConfig.elementConstraints.entrySet()){
			Element<?> element = entry.getKey();			
			Collection<Constraint> constraints = entry.getValue();
			// New elements get a HashSet copy, whereas addElementConstraint builds LinkedLists.
			if(!elementConstraints.containsKey(element)){
				Collection<Constraint> newUser = new HashSet<Constraint>();
				newUser.addAll(constraints);
				elementConstraints.put(element, newUser);
			}
			else{
				Collection<Constraint> oldConstraints = elementConstraints.get(element);
				// Only constraints not yet listed for the element are added, as in the branch above.
				for (Constraint constraint : constraints)
					if (!oldConstraints.contains(constraint))
						oldConstraints.add(constraint);
			}
		}
	}
	@Override
	public String toString(){
		StringBuffer text = new StringBuffer();
		text.append("[Configuration]\r\n");
		// Each user line is followed by that collection's own toString, with no line break after
		// it.
		for(Map.Entry<User, Collection<Constraint>> entry : userDecisions.entrySet()){
			text.append("User: ").append(entry.getKey()).append("\r\n");
			text.append(entry.getValue());
		}
		return text.toString();
	}
}
