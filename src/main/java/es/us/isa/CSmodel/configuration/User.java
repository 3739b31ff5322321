/*
 * Named user whose toString gives the name; decisions starts as an empty list.
 */
package es.us.isa.CSmodel.configuration;

import es.us.isa.CSmodel.Constraint;

import java.util.Collection;
import java.util.LinkedList;

public class User {
	String name;
	Collection<Constraint> decisions;
	public User(String name){
		this.name=name;
		this.decisions = new LinkedList<Constraint>();
	}
	public String toString(){
		return name;
	}
}
