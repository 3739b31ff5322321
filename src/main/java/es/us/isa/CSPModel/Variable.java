package es.us.isa.CSPModel;

/**
 * A named variable that takes its values from a domain.
 */
public class Variable extends IExpression {

	String name;
	Domain domain;

	public Variable(String name, Domain domain) {
		super();
		this.name = name;
		this.domain = domain;
	}

	public String getName() {
		return name;
	}

	public Domain getDomain() {
		return domain;
	}

	@Override
	public String toString() {
		return name;
	}
}
