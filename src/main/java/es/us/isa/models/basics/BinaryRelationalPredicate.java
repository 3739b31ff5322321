package es.us.isa.models.basics;

/**
 * Base for boolean functions comparing two terms. The complex flag defaults to false.
 */
public abstract class BinaryRelationalPredicate implements NAryFunction<Boolean> {

	private Boolean complex = false;

	public Boolean getComplex() {
		return complex;
	}
}
