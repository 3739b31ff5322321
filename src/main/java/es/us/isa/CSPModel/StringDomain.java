/*
 * String domain that is either unbounded or a sorted set of allowed values.
 */
package es.us.isa.CSPModel;

import java.util.SortedSet;
import java.util.TreeSet;

public class StringDomain extends Domain {

	SortedSet<String> values;

	Boolean infiniteDomain;

	public StringDomain() {
		super();
		infiniteDomain = true;
	}

	public StringDomain(SortedSet<String> values) {
		super();
		this.values = values;
		infiniteDomain = false;
	}

	public StringDomain(String...values) {
		super();
		this.values =  new TreeSet<String>();
		// TreeSet drops duplicates and keeps natural string order, so ("b", "a") holds a then b.
		for (String value:values)
			this.values.add(value);
		infiniteDomain = false;
	}
	
	public SortedSet<String> getValues() {
		return values;
	}
	
	 public Boolean getInfiniteDomain() {
		return infiniteDomain;
	}
	
}
