/*
 * Checks that a CSP model keeps its variables and constraints, refuses duplicate names and prints
 * each item on its own line ending in \r\n. It also checks that temporal constraints are added and
 * removed with one event each.
 */
package es.us.isa.CSPModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.us.isa.CSPModel.events.AddedTemporalConstraintEvent;
import es.us.isa.CSPModel.events.RemovedTemporalConstraintEvent;
import es.us.isa.general.RecordingObserver;
import org.junit.jupiter.api.Test;

class CSPModelTest {

	@Test
	void holdsVariablesAndConstraintsAndPrintsThem() throws Exception {
		CSPModel csp = new CSPModel();
		csp.addVariable("x", new LargeIntegerDomain(0, 5));
		csp.addVariable(new Variable("f", new BooleanDomain()));
		csp.addVariable("r", new RealDomain());
		csp.addVariable("n", new LargeIntegerDomain());
		csp.addVariable("i", new IntegerDomain());
		// Double.MIN_VALUE is the smallest positive double, not a negative bound, so this domain's
		// upper end prints as 4.9E-324 while -Double.MAX_VALUE prints as -INF.
		csp.addVariable("below", new RealDomain(-Double.MAX_VALUE, Double.MIN_VALUE));
		Variable x = csp.getVariableByName("x"), f = csp.getVariableByName("f");
		csp.addConstraint(new BinaryLogicalConstraint(BinaryLogicalOperator.IMPLIES,
				new RelationalConstraint(RelationalOperator.EQUAL, f, new Constant<Integer>(1)),
				new NotConstraint(new RelationalConstraint(RelationalOperator.LESS,
						new Operator(ArithmeticOperator.PLUS, x, f), new IntegerConstant(2)))));

		// A second x is refused even with a different domain type, so the name alone decides a
		// duplicate.
		assertThrows(DuplicateVariableNameException.class, () -> csp.addVariable("x", new RealDomain(0, 1)));
		assertThrows(DuplicateVariableNameException.class, () -> csp.addVariable(new Variable("f", new IntegerDomain(1))));
		String text = csp.toString();
		assertTrue(text.contains("x in [0 .. 5]\r\n"), text);
		assertTrue(text.contains("f in [0, 1]\r\n"), text);
		// Variables built without bounds print as unbounded at both ends.
		for (String infinite : new String[] { "r", "n", "i" })
			assertTrue(text.contains(infinite + " in [-INF .. INF]\r\n"), text);
		assertTrue(text.contains("below in [-INF .. 4.9E-324]\r\n"), text);
		// IMPLIES prints as =>, and the NotConstraint keeps the sum and the comparison inside its
		// parentheses.
		assertTrue(text.contains("f == 1 => not (x + f < 2)\r\n"), text);
	}

	@Test
	void temporalConstraintsAreAddedAndRemovedWithTheirEvents() throws Exception {
		CSPModel csp = new CSPModel();
		csp.addVariable("x", new LargeIntegerDomain(0, 5));
		Constraint permanent = new RelationalConstraint(RelationalOperator.GREATER, csp.getVariableByName("x"), new IntegerConstant(1));
		Constraint temporal = new RelationalConstraint(RelationalOperator.LESS, csp.getVariableByName("x"), new IntegerConstant(3));
		csp.addConstraint(permanent);
		RecordingObserver<CSPModel> observer = new RecordingObserver<>();
		// Registering replays the two existing items, x and the permanent constraint, as the
		// observer's first two events.
		csp.registerObserver(observer);

		csp.addTemporalConstraint(temporal);
		assertTrue(csp.toString().contains("x < 3"));
		// permanent was added with addConstraint, so removing it as temporal leaves it in place
		// and, going by the count below, sends no event.
		csp.removeTemporalConstraint(permanent);
		csp.removeTemporalConstraint(temporal);
		assertFalse(csp.toString().contains("x < 3"));
		assertTrue(csp.toString().contains("x > 1"));
		// Four events: two replayed, one for adding temporal and one for removing it.
		assertEquals(4, observer.events.size());
		assertInstanceOf(AddedTemporalConstraintEvent.class, observer.events.get(2));
		assertInstanceOf(RemovedTemporalConstraintEvent.class, observer.events.get(3));
	}
}
