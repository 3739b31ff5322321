package es.us.isa.z3Model.transformations;

import com.microsoft.z3.Expr;
import com.microsoft.z3.IntNum;
import com.microsoft.z3.Model;
import com.microsoft.z3.RatNum;
import com.microsoft.z3.Status;

import es.us.isa.CSPModel.BooleanDomain;
import es.us.isa.CSPModel.Domain;
import es.us.isa.CSPModel.IntegerDomain;
import es.us.isa.CSPModel.LargeIntegerDomain;
import es.us.isa.CSPModel.RealDomain;
import es.us.isa.CSPModel.StringDomain;
import es.us.isa.CSPModel.Variable;
import es.us.isa.CSPModel.operations.ICSPOneSolutionProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds one solution of a CSP model with the Z3 solver that mirrors it, and maps each variable of
 * the model to a domain holding only its value in that solution.
 */
public class CSPOneSolutionProxy extends ICSPOneSolutionProxy<CSPModelToZ3ModelController> {

	/**
	 * Null until execute runs, and empty when the model has no solution.
	 */
	private Map<Variable, Domain> solution;

	protected CSPOneSolutionProxy(CSPModelToZ3ModelController observer) {
		super(observer);
	}

	@Override
	public void execute() {
		solution = new HashMap<Variable, Domain>();
		if (observer.opt.check() == Status.SATISFIABLE) {
			Model model = observer.opt.getModel();
			for (Variable var : observer.cspVariables.values()) {
				Expr value = model.eval(observer.variables.get(var.getName()), true);
				solution.put(var, toDomain(var.getDomain(), value));
			}
		}
	}

	/**
	 * Features are Bool constants in Z3, so a BooleanDomain holds 1 for true and 0 for false.
	 */
	private Domain toDomain(Domain domain, Expr value) {
		if (domain instanceof BooleanDomain)
			return new IntegerDomain(value.isTrue() ? 1 : 0);
		if (domain instanceof IntegerDomain)
			return new IntegerDomain((int) toDouble(value));
		if (domain instanceof LargeIntegerDomain)
			return new LargeIntegerDomain((int) toDouble(value), (int) toDouble(value));
		if (domain instanceof RealDomain)
			return new RealDomain(toDouble(value), toDouble(value));
		return new StringDomain(value.getString());
	}

	/**
	 * Integer variables give an integer numeral, and real ones a fraction such as 3/2.
	 */
	private double toDouble(Expr value) {
		if (value instanceof IntNum)
			return ((IntNum) value).getInt64();
		RatNum rational = (RatNum) value;
		return rational.getBigIntNumerator().doubleValue() / rational.getBigIntDenominator().doubleValue();
	}

	@Override
	public Map<Variable, Domain> getSolution() {
		return solution;
	}
}
