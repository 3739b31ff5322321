/*
 * Translates a CSPModel into Z3 as the model is built. Each added-variable event declares a named
 * Z3 constant and asserts its domain, and each added-constraint event is turned recursively into a
 * Boolean term asserted on the shared solver opt. A variable used in a constraint before its own
 * event is declared on first use. All queries (solve, one solution, all solutions, an invalid
 * sample) read that one solver, so events must be processed before the queries.
 */
package es.us.isa.z3Model.transformations;

import com.microsoft.z3.ArithExpr;
import com.microsoft.z3.BoolExpr;
import com.microsoft.z3.Context;
import com.microsoft.z3.Expr;
import com.microsoft.z3.FPNum;
import com.microsoft.z3.FPSort;
import com.microsoft.z3.IntExpr;
import com.microsoft.z3.Model;
import com.microsoft.z3.RealExpr;
import com.microsoft.z3.Solver;
import com.microsoft.z3.Status;

import es.us.isa.CSPModel.Operator;
import es.us.isa.CSPModel.ArithmeticOperator;
import es.us.isa.CSPModel.BinaryLogicalConstraint;
import es.us.isa.CSPModel.BinaryLogicalOperator;
import es.us.isa.CSPModel.BooleanDomain;
import es.us.isa.CSPModel.CSPModel;
import es.us.isa.CSPModel.Constant;
import es.us.isa.CSPModel.Constraint;
import es.us.isa.CSPModel.IExpression;
import es.us.isa.CSPModel.IntegerDomain;
import es.us.isa.CSPModel.LargeIntegerDomain;
import es.us.isa.CSPModel.NotConstraint;
import es.us.isa.CSPModel.RealDomain;
import es.us.isa.CSPModel.RelationalConstraint;
import es.us.isa.CSPModel.RelationalOperator;
import es.us.isa.CSPModel.StringDomain;
import es.us.isa.CSPModel.Variable;
import es.us.isa.CSPModel.events.AddedConstraintEvent;
import es.us.isa.CSPModel.events.AddedVariableEvent;
import es.us.isa.CSPModel.operations.CSPOneSolution;
import es.us.isa.CSPModel.operations.CSPValidation;
import es.us.isa.general.IModelOperation;
import es.us.isa.general.IProxyOperation;
import es.us.isa.general.ModelEvent;
import es.us.isa.general.ModelObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mirrors CSPModel events into one Z3 solver. Variables become named constants kept in the
 * variables map, beside the CSP variables they stand for, and constraints become assertions on opt.
 */
public class CSPModelToZ3ModelController implements ModelObserver<CSPModel> {


	/**
	 * The "model" option asks Z3 to build a model after a satisfiable check, which getASolution
	 * and getAllSolutions read.
	 */
	HashMap<String, String> cfg = new HashMap<String, String>();
	/**
	 * Keyed by variable name, so a second variable with the same name replaces the first term.
	 */
	Map<String, Expr> variables = new HashMap<>();
	Map<String, Variable> cspVariables = new HashMap<>();
	/**
	 * Holds only the domain assertions, apart from the constraints, so getRandomNotValidSolution
	 * can keep domains while negating the rest.
	 */
	List<BoolExpr> domains = new ArrayList<>();
	Solver opt;
	Context ctx;
	/**
	 * When null, getAllSolutions has no limit on how many solutions it collects.
	 */
	Integer maxResults;

	public CSPModelToZ3ModelController(Integer maxResults) {
		// Delegates to the no-argument constructor first, so the context and solver exist before
		// the limit is set.
		this();
		this.maxResults = maxResults;
	}

	public CSPModelToZ3ModelController() {

		cfg.put("model", "true");
		ctx = new Context(cfg);
		opt = ctx.mkSolver();

	}

	@Override
	public String solve() {
		System.out.println("---Final OPT---\n" + opt);
		// The result is the name of the Z3 status, such as SATISFIABLE or UNSATISFIABLE.
		String res = opt.check().toString();
		for (Expr it : this.opt.getUnsatCore()) {
			System.out.println(it);
		}
		return res;
	}

	@Override
	public Map<String, String> getASolution() {
		Map<String, String> res = new HashMap<String, String>();

		if (opt.check() == Status.UNSATISFIABLE) {
			return res;
		} else {
			Model model = opt.getModel();
			Set<String> variableList = variables.keySet();

			for (String var : variableList) {
				// Passing true completes the model, so a variable left free by every assertion
				// still gets a concrete value instead of itself.
				res.put(var, model.eval(variables.get(var), true).toString());
			}
			return res;
		}
	}

	@Override
	public List<Map<String, String>> getAllSolutions() {
		List<Map<String, String>> res = new ArrayList<Map<String, String>>();
		Set<String> variableList = variables.keySet();
		int i = 0;
		// Each loop pass finds a model, records it, and then asserts a blocking clause that rules
		// it out. With variables x and y and the model x=1, y=2, the clause is x≠1 ∨ y≠2, so the
		// next check must change at least one variable. These clauses stay on opt after the call.
		while ((maxResults == null || i < maxResults) && opt.check() == Status.SATISFIABLE) {
			Model model = opt.getModel();
			BoolExpr acum = null;
			Map<String, String> map = new HashMap<String, String>();
			for (String var : variableList) {
				Expr solution = model.eval(variables.get(var), true);
				Expr variable = variables.get(var);
				map.put(var, solution.toString());
				if (solution != null && variable != null) {
					if (acum == null) {
						acum = ctx.mkNot(ctx.mkEq(variable, solution));
					} else {
						acum = ctx.mkOr(acum, ctx.mkNot(ctx.mkEq(variable, solution)));
					}
				}
			}
			// With no variables, acum stays null and nothing is blocked. The loop then keeps
			// returning the same empty map until maxResults stops it.
			if (acum != null)
				opt.add(acum);
			res.add(map);
			i++;
		}
		System.out.println("DEBUG");
		System.out.println(opt);
		return res;
	}

	@Override
	public Map<String, String> getRandomSolution() {
		System.err.println("Z3 doesn't supports random solutions correctly yet");
		return this.getASolution();
	}

	@Override
	public Map<String, String> getRandomNotValidSolution() {
		// Builds a solver that keeps the variables' domains and asserts the negation of the
		// conjunction of the existing assertions, so a solution breaks at least one constraint. It
		// stands in for opt during this call only.
		Solver negatedOpt = ctx.mkSolver();
		negatedOpt.add(domains.toArray(new BoolExpr[0]));
		// The domains hold in negatedOpt, so the negated conjunction can only be met by breaking
		// some constraint rather than a domain.
		negatedOpt.add(ctx.mkNot(ctx.mkAnd(opt.getAssertions())));
		Solver validOpt = this.opt;
		this.opt = negatedOpt;
		System.out.println(opt);
		Map<String, String> res = getRandomSolution();
		// Putting the original solver back makes later queries see the valid model again.
		this.opt = validOpt;
		return res;
	}

	@Override
	public void notifyEvents(Collection<ModelEvent<CSPModel>> events) {
		for (ModelEvent<CSPModel> event : events)
			notifyEvent(event);
	}

	@Override
	public void notifyEvent(ModelEvent<CSPModel> event) {
		System.out.println("##### Notify event in CSPModel to Z3Model #####");
		System.out.println(event.getClass().getName());
		try {
			if (event instanceof AddedVariableEvent) {
				processAddedVariableEvent((AddedVariableEvent) event);
			} else if (event instanceof AddedConstraintEvent) {
				processAddedConstraintEvent((AddedConstraintEvent) event);
			} else {
				// Unknown events are printed to stderr and skipped. Processing errors are rethrown.
				System.err.println("Unknown kind of event message!");
			}
		} catch (Exception exc) {
			// Any failure while translating is rethrown unchecked with its message and cause kept,
			// so the caller sees which event failed.
			throw new IllegalStateException(exc.getMessage(), exc);
		}
	}

	/**
	 * This method is called every time a new constraint is added to the model and
	 * then notified.
	 * 
	 * @param event Object denoting the occurred event
	 */
	private void processAddedConstraintEvent(AddedConstraintEvent event) {
		Constraint constraint = event.getConstraint();
		System.out.println(event.getConstraint().getClass());
		try {
			if (constraint instanceof BinaryLogicalConstraint) {
				BinaryLogicalConstraint c = (BinaryLogicalConstraint) constraint;
				BoolExpr res = processBinaryLogicalConstraint(c);
				// The negated flag is applied here, on top of the term built by the processing
				// method. That method does not apply the flag itself.
				if (c.getNegated())
					opt.add(ctx.mkNot(res));
				else
					opt.add(res);
			} else if (constraint instanceof RelationalConstraint) {
				RelationalConstraint c = (RelationalConstraint) constraint;
				BoolExpr res = processRelationalConstraint(c);
				if (c.getNegated())
					opt.add(ctx.mkNot(res));
				else
					opt.add(res);
			} else if (constraint instanceof NotConstraint) {
				// NotConstraint goes through processConstraint, which negates the translation of
				// the wrapped constraint.
				opt.add(processConstraint(constraint));
			} else {
				throw new UnsupportedOperationException("Unknown kind of constraint event message!");
			}
		} catch (Exception exc) {
			throw new IllegalStateException(exc.getMessage(), exc);
		}
	}

	private void processAddedVariableEvent(AddedVariableEvent event) {
		Variable v = event.getVariable();

		System.out.println(v.getName());
		processVariable(v);

	}

	/**
	 * Declares the Z3 constant for v by its domain type and asserts finite domains through
	 * addDomain. Large integer domains become Int constants with inclusive bounds. Integer value
	 * lists become Real constants limited to the listed values. Real ranges become Real constants
	 * with bounds, and string sets become String constants. An infinite domain adds no assertion.
	 */
	private Expr processVariable(Variable v) {
		Expr res = null;
		if (v.getDomain() instanceof LargeIntegerDomain) {
			LargeIntegerDomain domain = (LargeIntegerDomain) v.getDomain();
			IntExpr exp = ctx.mkIntConst(v.getName());
			variables.put(v.getName(), exp);
			if (!domain.getInfiniteDomain()) {
				addDomain(ctx.mkGe(exp, ctx.mkInt(domain.getLowerLimit())),
						ctx.mkLe(exp, ctx.mkInt(domain.getUpperLimit())));
			}
			res = exp;
		} else if (v.getDomain() instanceof BooleanDomain) {
			BoolExpr exp = ctx.mkBoolConst(v.getName());
			variables.put(v.getName(), exp);
			res = exp;
		} else if (v.getDomain() instanceof IntegerDomain) {
			IntegerDomain domain = (IntegerDomain) v.getDomain();
			RealExpr exp = ctx.mkRealConst(v.getName());
			variables.put(v.getName(), exp);
			if (!domain.getInfiniteDomain()) {
				Integer[] integerDomain = domain.getValues();
				// An empty list of values leaves no value for the variable.
				BoolExpr acum = ctx.mkFalse();
				// Builds a disjunction of equalities. For the values {1, 3}, this gives x = 1 ∨ x
				// = 3.
				for (int i = 0; i < integerDomain.length; i++) {
					if (i == 0) {
						acum = ctx.mkEq(exp, ctx.mkInt(integerDomain[i]));
					} else {
						acum = ctx.mkOr(acum, ctx.mkEq(exp, ctx.mkInt(integerDomain[i])));
					}
				}
				addDomain(acum);
			}
			res = exp;

		} else if (v.getDomain() instanceof RealDomain) {
			RealDomain domain = (RealDomain) v.getDomain();
			RealExpr exp = ctx.mkRealConst(v.getName());

			variables.put(v.getName(), exp);
			if (!domain.getInfiniteDomain()) {
				// The double sort matches a Java double, so each bound becomes exactly the real
				// value of that double.
				FPSort sort = ctx.mkFPSortDouble();
				RealExpr lowerLimit = ctx.mkFPToReal(ctx.mkFPNumeral(domain.getLowerLimit(), sort));
				RealExpr upperLimit = ctx.mkFPToReal(ctx.mkFPNumeral(domain.getUpperLimit(), sort));
				addDomain(ctx.mkGe(exp, lowerLimit), ctx.mkLe(exp, upperLimit));
			}
			res = exp;
		} else if (v.getDomain() instanceof StringDomain) {
			StringDomain domain = (StringDomain) v.getDomain();
			Expr exp = ctx.mkConst(v.getName(), ctx.mkStringSort());

			if (!domain.getInfiniteDomain()) {

				Set<String> values = domain.getValues();
				int i = 0;
				BoolExpr acum = ctx.mkFalse();
				// A Set has no index, so the counter i marks the first value, which replaces the
				// initial false.
				for (String value : values) {
					if (i == 0) {
						acum = ctx.mkEq(exp, ctx.mkString(value));
					} else {
						acum = ctx.mkOr(acum, ctx.mkEq(exp, ctx.mkString(value)));
					}
					i++;
				}
				addDomain(acum);
			}
			variables.put(v.getName(), exp);
			res = exp;
		} else {
			throw new UnsupportedOperationException("Unknown kind of variable!");
		}
		// The CSP variable is recorded only after translation succeeds. An unknown domain throws
		// before reaching this line.
		cspVariables.put(v.getName(), v);
		return res;
	}

	/**
	 * Asserts a variable's domain on opt and keeps it for getRandomNotValidSolution.
	 */
	private void addDomain(BoolExpr... assertions) {
		opt.add(assertions);
		Collections.addAll(domains, assertions);
	}

	/**
	 * Translates a constraint into a Boolean term, applying the negated flag of relational and
	 * binary logical constraints. It recurses through NotConstraint, so nested negations simply
	 * stack.
	 */
	private BoolExpr processConstraint(Constraint constraint) {
		BoolExpr res = null;
		System.out.println(constraint.getClass().getName());
		if (constraint instanceof RelationalConstraint) {
			RelationalConstraint c = (RelationalConstraint) constraint;
			res = processRelationalConstraint(c);
			if (c.getNegated())
				res = ctx.mkNot(res);
		} else if (constraint instanceof BinaryLogicalConstraint) {
			BinaryLogicalConstraint c = (BinaryLogicalConstraint) constraint;
			res = processBinaryLogicalConstraint(c);
			if (c.getNegated())
				res = ctx.mkNot(res);
		} else if (constraint instanceof NotConstraint) {
			res = ctx.mkNot(processConstraint(((NotConstraint) constraint).getConstraint()));
		} else {
			throw new UnsupportedOperationException("Unknown kind of constraint!");
		}
		return res;
	}

	private BoolExpr processBinaryLogicalConstraint(BinaryLogicalConstraint event) {
		// Both sides are translated first, whatever the operator, so an unsupported sub-constraint
		// fails here.
		BoolExpr left = processConstraint(event.getLeftConstraint());
		BoolExpr right = processConstraint(event.getRightConstraint());
		BinaryLogicalOperator operator = event.getOperator();
		switch (operator) {
		case AND:
			return ctx.mkAnd(left, right);
		case OR:
			return ctx.mkOr(left, right);
		case IMPLIES:
			return ctx.mkImplies(left, right);
		case IFF:
			return ctx.mkIff(left, right);
		}
		return null;
	}

	/**
	 * Dispatches on the expression's kind: variables, constants and arithmetic operators.
	 */
	private Expr processIExpression(IExpression expression) {
		Expr res = null;
		if (expression instanceof Variable) {
			Variable var = (Variable) expression;
			res = variables.get(var.getName());
			// A variable not yet declared is declared here, which also asserts its domain on opt.
			if (res == null)
				res = processVariable(var);

		} else if (expression instanceof Constant<?>) {
			res = processConstant((Constant<?>) expression);
		} else if (expression instanceof Operator) {
			res = processArithmeticExpression((Operator) expression);
		} else {
			throw new UnsupportedOperationException("Unknown kind of IExpression!");

		}
		return res;

	}

	private Expr processArithmeticExpression(Operator expression) {

		ArithmeticOperator operator = expression.getOperator();
		// Both operands must translate to arithmetic terms. A Bool operand counts as 1 or 0, and
		// string operands fail this cast.
		ArithExpr left = toArithmetic(processIExpression(expression.getLeftExpression()));
		ArithExpr right = toArithmetic(processIExpression(expression.getRightExpression()));
		switch (operator) {
		case PLUS:
			return ctx.mkAdd(left, right);
		case MINUS:
			return ctx.mkSub(left, right);
		case MULTIPLY:
			return ctx.mkMul(left, right);
		case DIVISION:
			return ctx.mkDiv(left, right);
		case POW:
			return ctx.mkPower(left, right);

		case MOD:
			// MOD translates both operands again and casts them to Int terms, so it accepts only
			// operands whose translation is an Int term.
			IntExpr intLeft = (IntExpr) processIExpression(expression.getLeftExpression());
			IntExpr intRight = (IntExpr) processIExpression(expression.getRightExpression());
			return ctx.mkMod(intLeft, intRight);

		}
		return null;
	}

	private ArithExpr toArithmetic(Expr expression) {
		if (expression instanceof BoolExpr)
			return (ArithExpr) ctx.mkITE((BoolExpr) expression, ctx.mkInt(1), ctx.mkInt(0));
		return (ArithExpr) expression;
	}

	private Expr processConstant(Constant<?> expression) {
		Object val = expression.getValue();
		Expr res = null;
		// The Number check runs first, so every numeric constant, including Integer and Double, is
		// handled in this branch.
		if (val instanceof Number) {
			Number value = (Number) val;
			// The text form of the double, such as "2.5", is parsed as an IEEE double numeral of
			// the same value, and mkFPToReal then gives the real 5/2.
			String doubleValue = String.valueOf(value.doubleValue());
			// A Double reaches Z3 as its real value; other numbers stay integers.
			if (value instanceof Double) {
				FPSort sort = ctx.mkFPSortDouble();
				FPNum fpNum = (FPNum) ctx.mkNumeral(doubleValue, sort);
				res = ctx.mkFPToReal(fpNum);
			} else {
				// Non-Double numbers go through intValue, so a Float 2.7 becomes 2.
				res = ctx.mkInt(value.intValue());
			}

		} else if (val instanceof Boolean) {
			Boolean value = (Boolean) val;
			res = ctx.mkBool(value);

		} else if (val instanceof Integer) {
			Integer value = (Integer) val;
			res = ctx.mkInt(value);

		} else if (val instanceof String) {
			String value = (String) val;
			res = ctx.mkString(value);

		} else if (val instanceof Double) {
			Double value = (Double) val;
			FPSort sort = ctx.mkFPSortDouble();
			res = ctx.mkFPToReal(ctx.mkFPNumeral(value, sort));
		} else {
			throw new UnsupportedOperationException("Unknown kind of constant!");
		}
		return res;

	}

	private BoolExpr processRelationalConstraint(RelationalConstraint constraint) {
		System.out.println("ey");
		System.out.println("RelationalConstraint");
		Expr leftExp = processIExpression(constraint.getLeftExpression());
		Expr rightExp = processIExpression(constraint.getRightExpression());

		RelationalOperator operator = constraint.getOperator();
		// Equality and difference accept terms of any matching sort, including Bool and String.
		if (operator == RelationalOperator.EQUAL || operator == RelationalOperator.DIFFERENT) {

			switch (operator) {
			case EQUAL:
				return ctx.mkEq(leftExp, rightExp);
			case DIFFERENT:
				return ctx.mkNot(ctx.mkEq(leftExp, rightExp));
			}
		} else {
			// The ordering operators need arithmetic terms, so Bool or String operands fail this
			// cast. The constraint-processing methods wrap that failure.
			ArithExpr leftArithExpr = (ArithExpr) leftExp;
			ArithExpr rightArithExpr = (ArithExpr) rightExp;

			

			switch (operator) {
			case LESSEQ:
				return ctx.mkLe(leftArithExpr, rightArithExpr);
			case LESS:
				return ctx.mkLt(leftArithExpr, rightArithExpr);
			case GREATEREQ:
				return ctx.mkGe(leftArithExpr, rightArithExpr);
			case GREATER:
				return ctx.mkGt(leftArithExpr, rightArithExpr);
			}
		}
		return null;
	}

	@Override
	public IProxyOperation<? extends ModelObserver<CSPModel>, CSPModel> getProxy(
			Class<? extends IModelOperation<CSPModel>> operationClass) {
		// Only CSPValidation and CSPOneSolution get a proxy. Any other operation class gets null.
		if (operationClass.equals(CSPValidation.class))
			return new CSPValidationProxy(this);
		else if (operationClass.equals(CSPOneSolution.class))
			return new CSPOneSolutionProxy(this);
		return null;
	}

}
