package es.us.isa.models.basics;

/**
 * A function over other functions. eval reduces it as far as its terms allow: to a Constant when
 * every term is known, otherwise to a function that still holds the unknown parts.
 */
public interface NAryFunction<T> {

	public NAryFunction<T> eval();
}
