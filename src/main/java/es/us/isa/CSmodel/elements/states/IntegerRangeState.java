/*
 * Represents an integer value or interval as an IntRange and delegates comparing and printing to
 * it. copyState builds a new IntRange from the current low and high bounds instead of sharing the
 * range object.
 */
package es.us.isa.CSmodel.elements.states;

import es.us.isa.CSmodel.State;
import es.us.isa.CSmodel.auxiliary.IntRange;

public class IntegerRangeState implements State<Integer>, Comparable<IntegerRangeState> {

	IntRange range;

	public IntegerRangeState(Integer value) {
		this.range = new IntRange(value);
	}

	public IntegerRangeState(Integer lower, Integer upper) {
		this.range = new IntRange(lower, upper);
	}

	@Override
	public int compareTo(IntegerRangeState o) {
		// A null argument is rejected here with its own message, before IntRange.compareTo is
		// reached.
		if (o == null)
			throw new NullPointerException("IntegerState cannot compare null elements!");
		return this.range.compareTo(o.range);
	}

	@Override
	public String toString() {
		return this.range.toString();
	}

	@Override
	public IntegerRangeState copyState() {
		return new IntegerRangeState(this.range.getLow(), this.range.getHigh());
	}

	public int getLowerBound() {
		return range.getLow();
	}

	public int getUpperBound() {
		return range.getHigh();
	}
}
