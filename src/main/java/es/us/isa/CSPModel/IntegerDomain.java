/*
 * Integer domain that is either unbounded or an explicit sorted set of allowed values.
 */
package es.us.isa.CSPModel;

import java.util.SortedSet;
import java.util.TreeSet;

public class IntegerDomain extends Domain {
	
	SortedSet<Integer> values;
	
	Boolean infiniteDomain;

	public IntegerDomain() {
		super();
		// When unbounded, values stays null and toString prints [-INF .. INF].
		infiniteDomain = true;
	}

	public IntegerDomain(SortedSet<Integer> values) {
		super();
		// Keeps the caller's set itself, so the domain reflects any later changes made to that
		// set.
		this.values = values;
		infiniteDomain = false;
	}

	public IntegerDomain(Integer...values) {
		super();
		this.values = new TreeSet<Integer>();
		infiniteDomain = false;
		// Duplicates collapse and the order is ascending: (3, 1, 3) stores and prints [1, 3].
		for (Integer value:values)
			this.values.add(value);
	}
	
	public Boolean getInfiniteDomain() {
		return infiniteDomain;
	}

	public Integer[] getValues() {
		Integer[] valuesArray = new Integer[values.size()];
		return values.toArray(valuesArray);
	}

	@Override
	public String toString() {
		return infiniteDomain ? "[-INF .. INF]" : values.toString();
	}
}
