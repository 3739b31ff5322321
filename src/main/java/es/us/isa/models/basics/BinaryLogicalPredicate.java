package es.us.isa.models.basics;

/**
 * Base for boolean functions joining two boolean terms. The complex flag defaults to false.
 */
public abstract class BinaryLogicalPredicate implements NAryFunction<Boolean> {

	private Boolean complex = false;

	public Boolean getComplex() {
		return complex;
	}
}
