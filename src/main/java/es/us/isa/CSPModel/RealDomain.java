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
		lowerLimit = -Double.MAX_VALUE;
		upperLimit = Double.MAX_VALUE;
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
		// -Double.MAX_VALUE, the most negative double, prints as -INF.
		if (this.lowerLimit.doubleValue() == -Double.MAX_VALUE)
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
