/*
 * Checks a controller, registered as an observer, that translates CSP models to Z3. The tests
 * cover solving, solution maps, listing with and without a cap, invalid solutions and translation
 * errors. They also cover one-solution domains, single-value, empty and real domains, booleans in
 * arithmetic and nested negation. Registration replays what the model already holds, so the
 * controller may be registered before or after the constraints, and later constraints reach it as
 * they are added. Some tests reassign the csp field so that var and solver then work on a fresh
 * model.
 */
package es.us.isa.z3Model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.us.isa.CSPModel.ArithmeticOperator;
import es.us.isa.CSPModel.BinaryLogicalConstraint;
import es.us.isa.CSPModel.BinaryLogicalOperator;
import es.us.isa.CSPModel.BooleanDomain;
import es.us.isa.CSPModel.CSPModel;
import es.us.isa.CSPModel.Constant;
import es.us.isa.CSPModel.Constraint;
import es.us.isa.CSPModel.Domain;
import es.us.isa.CSPModel.IExpression;
import es.us.isa.CSPModel.IntegerConstant;
import es.us.isa.CSPModel.IntegerDomain;
import es.us.isa.CSPModel.LargeIntegerDomain;
import es.us.isa.CSPModel.NotConstraint;
import es.us.isa.CSPModel.Operator;
import es.us.isa.CSPModel.RealDomain;
import es.us.isa.CSPModel.RelationalConstraint;
import es.us.isa.CSPModel.RelationalOperator;
import es.us.isa.CSPModel.StringDomain;
import es.us.isa.CSPModel.Variable;
import es.us.isa.CSPModel.operations.CSPOneSolution;
import es.us.isa.CSPModel.operations.CSPValidation;
import es.us.isa.z3Model.transformations.CSPModelToZ3ModelController;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

class CSPModelToZ3ModelControllerTest {

	CSPModel csp = new CSPModel();

	/**
	 * Adds the variable and returns the model's own Variable object, which constraints and
	 * solution keys must use.
	 */
	Variable var(String name, Domain domain) throws Exception {
		csp.addVariable(name, domain);
		return csp.getVariableByName(name);
	}

	static Constraint rel(RelationalOperator op, IExpression left, IExpression right) {
		return new RelationalConstraint(op, left, right);
	}

	/**
	 * With null maxResults, getAllSolutions lists every solution; a number caps how many it
	 * returns.
	 */
	CSPModelToZ3ModelController solver(Integer maxResults) {
		CSPModelToZ3ModelController z3 = new CSPModelToZ3ModelController(maxResults);
		csp.registerObserver(z3);
		return z3;
	}

	/**
	 * Every call to this helper comes after solver(...), so validation runs with a Z3 controller
	 * registered on the model.
	 */
	boolean valid() {
		CSPValidation validation = new CSPValidation(csp);
		validation.execute();
		return validation.isValid();
	}

	@Test
	void solvesEveryKindOfVariableAndConstraint() throws Exception {
		Variable n = var("n", new LargeIntegerDomain(0, 20)), one = var("one", new IntegerDomain(7)),
				some = var("some", new IntegerDomain(1, 3, 5)), a = var("a", new BooleanDomain()),
				b = var("b", new BooleanDomain()), r = var("r", new RealDomain(0.5, 1.5)),
				s = var("s", new StringDomain("x", "y"));
		CSPModelToZ3ModelController z3 = solver(null);
		// n mod 7 = 3 within 0..20 leaves 3, 10 and 17, and n > 12 then keeps only 17.
		csp.addConstraint(rel(RelationalOperator.EQUAL, new Operator(ArithmeticOperator.MOD, n, new IntegerConstant(7)), new IntegerConstant(3)));
		csp.addConstraint(rel(RelationalOperator.GREATER, n, new IntegerConstant(12)));
		// IntegerDomain lists the allowed values: of {1, 3, 5}, only 5 is above 2 and not 3.
		csp.addConstraint(rel(RelationalOperator.GREATER, some, new IntegerConstant(2)));
		csp.addConstraint(new NotConstraint(rel(RelationalOperator.EQUAL, some, new IntegerConstant(3))));
		// Booleans count as 1 or 0 in a sum, so a + b = 1 together with b not 1 gives a true and b
		// false.
		csp.addConstraint(rel(RelationalOperator.EQUAL, new Operator(ArithmeticOperator.PLUS, a, b), new IntegerConstant(1)));
		csp.addConstraint(new NotConstraint(rel(RelationalOperator.EQUAL, b, new Constant<Integer>(1))));
		// a is true, so s must not be x and takes y.
		csp.addConstraint(new BinaryLogicalConstraint(BinaryLogicalOperator.IMPLIES,
				rel(RelationalOperator.EQUAL, a, new Constant<Integer>(1)),
				new NotConstraint(rel(RelationalOperator.EQUAL, s, new Constant<String>("x")))));
		csp.addConstraint(rel(RelationalOperator.EQUAL, r, new Constant<Double>(1.25)));

		// The constraints allow exactly one assignment, so getASolution and getRandomSolution
		// agree; reals print as a fraction (1.25 as 5/4) and strings print in quotes.
		assertEquals("SATISFIABLE", z3.solve());
		assertEquals(Map.of("n", "17", "one", "7", "some", "5", "a", "true", "b", "false", "r", "5/4", "s", "\"y\""),
				z3.getASolution());
		assertEquals(z3.getASolution(), z3.getRandomSolution());
		assertTrue(valid());
	}

	@Test
	void contradictoryModelHasNoSolution() throws Exception {
		// x in 0..1 can never exceed 1; the controller is registered after the constraint and
		// receives both by replay.
		Variable x = var("x", new LargeIntegerDomain(0, 1));
		csp.addConstraint(rel(RelationalOperator.GREATER, x, new IntegerConstant(1)));
		CSPModelToZ3ModelController z3 = solver(null);

		assertEquals("UNSATISFIABLE", z3.solve());
		assertFalse(valid());
		// An unsatisfiable model gives an empty map rather than null, and CSPOneSolution gives an
		// empty solution.
		assertTrue(z3.getASolution().isEmpty());
		CSPOneSolution oneSolution = new CSPOneSolution(csp);
		oneSolution.execute();
		assertTrue(oneSolution.getSolution().isEmpty());
	}

	@Test
	void allSolutionsAreFoundOnceUpToTheCap() throws Exception {
		var("a", new BooleanDomain());
		var("b", new BooleanDomain());
		// Two booleans have four assignments, and the HashSet check shows that none is returned
		// twice.
		List<Map<String, String>> all = solver(null).getAllSolutions();
		assertEquals(4, all.size());
		assertEquals(4, new HashSet<>(all).size());

		// The model is fresh, so the capped controller is the only one registered, and its limit
		// of 2 is what getAllSolutions obeys.
		csp = new CSPModel();
		var("a", new BooleanDomain());
		var("b", new BooleanDomain());
		assertEquals(2, solver(2).getAllSolutions().size());
	}

	@Test
	void notValidSolutionBreaksTheConstraints() throws Exception {
		var("y", new LargeIntegerDomain(10, 12));
		Variable x = var("x", new LargeIntegerDomain(10, 12));
		csp.addConstraint(rel(RelationalOperator.EQUAL, x, new IntegerConstant(11)));
		CSPModelToZ3ModelController z3 = solver(null);
		assertEquals("11", z3.getASolution().get("x"));
		// The invalid solution breaks x = 11 but keeps x in its domain, so x is 10 or 12; y has no
		// constraint and may take any of its values.
		Map<String, String> broken = z3.getRandomNotValidSolution();
		assertTrue(List.of("10", "12").contains(broken.get("x")), broken.toString());
		assertTrue(List.of("10", "11", "12").contains(broken.get("y")), broken.toString());
		// Looking for an invalid solution leaves no trace in the solver: the valid solution is
		// still 11.
		assertEquals("11", z3.getASolution().get("x"));
	}

	@Test
	void failedTranslationIsPassedOnToTheCaller() throws Exception {
		Variable s = var("s", new StringDomain("x"));
		solver(null);
		// The controller translates each constraint as it is added, so comparing a string with an
		// integer fails inside addConstraint and the exception reaches this caller.
		assertThrows(IllegalStateException.class, () -> csp.addConstraint(rel(RelationalOperator.LESS, s, new IntegerConstant(1))));
	}

	@Test
	void oneSolutionMapsTheModelsOwnVariablesToOneValueDomains() throws Exception {
		// Equal limits leave n and r a single value each, and IntegerDomain(-2, 4) holds just the
		// values -2 and 4.
		Variable n = var("n", new LargeIntegerDomain(-3, -3)), i = var("i", new IntegerDomain(-2, 4)),
				f = var("f", new BooleanDomain()), r = var("r", new RealDomain(1.5, 1.5));
		csp.addConstraint(rel(RelationalOperator.LESS, i, new IntegerConstant(0)));
		csp.addConstraint(rel(RelationalOperator.EQUAL, f, new IntegerConstant(1)));
		solver(null);
		CSPOneSolution oneSolution = new CSPOneSolution(csp);
		oneSolution.execute();
		Map<Variable, Domain> solution = oneSolution.getSolution();

		// One entry for each variable of the model, each mapped to a one-value domain: n keeps -3,
		// i < 0 leaves -2, f == 1 gives the boolean an IntegerDomain of {1}, and r keeps 1.5.
		assertEquals(4, solution.size());
		LargeIntegerDomain nValue = (LargeIntegerDomain) solution.get(n);
		assertEquals(List.of(-3, -3), List.of(nValue.getLowerLimit(), nValue.getUpperLimit()));
		assertEquals(List.of(-2), List.of(((IntegerDomain) solution.get(i)).getValues()));
		assertEquals(List.of(1), List.of(((IntegerDomain) solution.get(f)).getValues()));
		RealDomain rValue = (RealDomain) solution.get(r);
		assertEquals(List.of(1.5, 1.5), List.of(rValue.getLowerLimit(), rValue.getUpperLimit()));
		// The keys are the same Variable objects the model holds.
		for (Variable v : solution.keySet())
			assertSame(csp.getVariableByName(v.getName()), v);
	}

	@Test
	void oneValueAndEmptyIntegerDomainsAreKept() throws Exception {
		Variable one = var("one", new IntegerDomain(7));
		// The only value, 7, must differ from 7, so the model has no solution.
		csp.addConstraint(rel(RelationalOperator.DIFFERENT, one, new IntegerConstant(7)));
		solver(null);
		assertFalse(valid());

		csp = new CSPModel();
		// An empty value set leaves nothing to assign, so the model is invalid even without
		// constraints.
		var("none", new IntegerDomain(new TreeSet<Integer>()));
		solver(null);
		assertFalse(valid());
	}

	@Test
	void realConstantsKeepTheirFraction() throws Exception {
		Variable r = var("r", new RealDomain(0.5, 1.2));
		// The limit 1.2 and the constant 1.2 must translate to the same value for r > 1.2 to be
		// unsatisfiable.
		csp.addConstraint(rel(RelationalOperator.GREATER, r, new Constant<Double>(1.2)));
		solver(null);
		assertFalse(valid());
	}

	@Test
	void featuresCountAsOneOrZeroInArithmetic() throws Exception {
		Variable a = var("a", new BooleanDomain()), b = var("b", new BooleanDomain()), c = var("c", new BooleanDomain());
		// (a + b) + c = 3, with each boolean counting 1 when true, forces all three to be true.
		csp.addConstraint(rel(RelationalOperator.EQUAL, new Operator(ArithmeticOperator.PLUS,
				new Operator(ArithmeticOperator.PLUS, a, b), c), new IntegerConstant(3)));
		assertEquals(Map.of("a", "true", "b", "true", "c", "true"), solver(null).getASolution());
	}

	@Test
	void notConstraintNegatesAtTopLevelAndNested() throws Exception {
		Variable x = var("x", new LargeIntegerDomain(1, 2));
		Constraint isOne = rel(RelationalOperator.EQUAL, x, new IntegerConstant(1));
		// Negating x = 1 at the top level leaves x = 2 as the only choice.
		csp.addConstraint(new NotConstraint(isOne));
		CSPModelToZ3ModelController z3 = solver(null);
		assertEquals("2", z3.getASolution().get("x"));
		// Added after registration: isOne OR NOT NOT isOne reduces to isOne, which contradicts the
		// first constraint, so the model becomes unsatisfiable.
		csp.addConstraint(new BinaryLogicalConstraint(BinaryLogicalOperator.OR, isOne, new NotConstraint(new NotConstraint(isOne))));
		assertEquals("UNSATISFIABLE", z3.solve());
	}
}
