package es.us.isa.CSmodel.elements.states;

import es.us.isa.CSmodel.State;

import java.util.Objects;

public class RealState implements State<Double>, Comparable<RealState> {

	/** The lower limit of this real state*/
	private Double lower;
	/** The upper limit of this real state*/
	private Double upper;
	/** The comparison method considers values different if there is a difference superior to this precision (0.01 by default)*/
	private static double PRECISION = 0.01;
	
	public RealState (Double value) {
		this.lower = value;
		this.upper = value;
	}
	
	public RealState (Double lower, Double upper) {
		this.lower = lower;
		this.upper = upper;
	}
	
	public static void setPrecision(Double precision) {
		PRECISION = precision;
	}
	
	@Override
	public int compareTo(RealState o) {
		// Only the lower limits are compared. For lower 3.5 against 1.2 the result is floor(3.3) =
		// 3, and the reverse gives floor(-3.3) = -4. A gap of PRECISION or less gives 0.
		if (this.lower - o.lower > PRECISION)
			return (int) Math.floor(this.lower - o.lower + 1);
		else
			if (o.lower - this.lower > PRECISION)
				return (int) Math.floor(this.lower - o.lower - 1);
			else
				return 0;
	}

	@Override
	public String toString() {
		// A single point prints as one number, anything else as [lower,upper].
		if(Objects.equals(this.lower, this.upper))
			return this.lower.toString();
		else 
			return new StringBuilder("[").append(this.lower).append(",").append(this.upper).append("]").toString();
	}

	@Override
	public RealState copyState() {
		RealState copiedState = new RealState(this.lower, this.upper);
		return copiedState;
	}

	public double getLowerLimit() {
		// These unbox lower and upper, so a null limit throws NullPointerException.
		return this.lower;
	}
	
	public double getUpperLimit() {
		return this.upper;
	}

}
