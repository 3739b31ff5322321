package es.us.isa.CSPModel;

/**
 * An expression holding a fixed value.
 */
public class Constant<T> extends IExpression {

	T value;

	public Constant(T value) {
		super();
		this.value = value;
	}

	public T getValue() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
