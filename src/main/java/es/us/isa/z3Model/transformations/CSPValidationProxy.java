package es.us.isa.z3Model.transformations;

import com.microsoft.z3.Status;

import es.us.isa.CSPModel.operations.ICSPValidationProxy;

/**
 * Validates a CSP model with the Z3 solver that mirrors it: the model is valid when the solver
 * finds it satisfiable.
 */
public class CSPValidationProxy extends ICSPValidationProxy<CSPModelToZ3ModelController> {

	/**
	 * Stays false until execute has run at least once.
	 */
	boolean result;

	protected CSPValidationProxy(CSPModelToZ3ModelController observer) {
		super(observer);
	}

	@Override
	public void execute() {
		result = observer.opt.check() == Status.SATISFIABLE;
	}

	@Override
	public boolean isValid() {
		return result;
	}
}
