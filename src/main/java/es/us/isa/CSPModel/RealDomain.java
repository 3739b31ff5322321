package es.us.isa.CSPModel;

/**
 * 
 *         Domain whose values can be within a certain interval, determined by
 *         lower and upper limits, or be infinite
 */
public class RealDomain extends Domain {
	Double lowerLimit;

	Double upperLimit;

	Boolean infiniteDomain;

	public RealDomain() {
		super();
		infiniteDomain = true;
	}

	/**
	 * Limits are stored boxed. Only the no-arg form marks the domain infinite.
	 */
	public RealDomain(double lowerLimit, double upperLimit) {
		super();
		this.lowerLimit = lowerLimit;
		this.upperLimit = upperLimit;
		infiniteDomain = false;
	}

	@Override
	public String toString() {
		String text = "[";
		if (this.lowerLimit.doubleValue() == Double.MIN_VALUE)
			text += "-INF .. ";
		else
			text += this.lowerLimit + " .. ";

		// An upper limit equal to Double.MAX_VALUE prints as INF, for example "[0.0 .. INF]".
		if (this.upperLimit.doubleValue() == Double.MAX_VALUE)
			text += "INF]";
		else
			text += this.upperLimit + "]";

		return text;
	}

	public Boolean getInfiniteDomain() {
		return this.infiniteDomain;
	}

	public double getLowerLimit() {
		return lowerLimit;
	}

	public double getUpperLimit() {
		return upperLimit;
	}
}
