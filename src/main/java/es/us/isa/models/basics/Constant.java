package es.us.isa.models.basics;

/**
 * A function holding a known value, which evaluates to itself.
 */
public class Constant<T> implements NAryFunction<T> {

	private T value;

	public Constant(T value) {
		this.value = value;
	}

	public T getValue() {
		return value;
	}

	@Override
	public NAryFunction<T> eval() {
		return this;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
