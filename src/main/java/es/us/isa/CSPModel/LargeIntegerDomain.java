/*
 * Integer interval domain bounded by two ints, where Integer.MIN_VALUE and Integer.MAX_VALUE print
 * as the unbounded ends.
 */
package es.us.isa.CSPModel;

/**
 * 
 *         Domain whose values can be within a certain interval, determined by
 *         lower and upper limits, or be infinite
 */
public class LargeIntegerDomain extends Domain {
	int lowerLimit;

	int upperLimit;

	Boolean infiniteDomain;

	public LargeIntegerDomain() {
		super();
		lowerLimit = Integer.MIN_VALUE;
		upperLimit = Integer.MAX_VALUE;
		infiniteDomain = true;
	}

	public LargeIntegerDomain(int lowerLimit, int upperLimit) {
		super();
		// Equal limits are allowed and give a single value; (5, 2) throws.
		if (lowerLimit > upperLimit)
			throw new IllegalArgumentException("Lower limit is greater than upper limit");

		this.lowerLimit = lowerLimit;
		this.upperLimit = upperLimit;
		infiniteDomain = false;
	}

	@Override
	public String toString() {
		String text = "[";
		// Any limit equal to the extreme int prints as INF, even in a bounded domain; (-5, 10)
		// prints [-5 .. 10].
		if (this.lowerLimit == Integer.MIN_VALUE)
			text += "-INF .. ";
		else
			text += this.lowerLimit + " .. ";

		if (this.upperLimit == Integer.MAX_VALUE)
			text += "INF]";
		else
			text += this.upperLimit + "]";

		return text;
	}

	public Boolean getInfiniteDomain() {
		return this.infiniteDomain;
	}

	public int getLowerLimit() {
		return lowerLimit;
	}

	public int getUpperLimit() {
		return upperLimit;
	}
}
