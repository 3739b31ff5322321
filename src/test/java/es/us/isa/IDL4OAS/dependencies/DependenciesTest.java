/*
 * Evaluates each IDL4OAS dependency on constant true and false terms and on a presence parameter
 * whose value is unknown. A dependency that can be decided evaluates to a Constant. One that
 * cannot be decided returns itself, as the assertSame checks expect, and prints as its name
 * followed by its terms in parentheses.
 */
package es.us.isa.IDL4OAS.dependencies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import es.us.isa.IDL4OAS.Parameter;
import es.us.isa.IDL4OAS.PresenceParameter;
import es.us.isa.models.basics.Constant;
import es.us.isa.models.basics.NAryFunction;
import org.junit.jupiter.api.Test;

class DependenciesTest {

	static final Constant<Boolean> T = new Constant<>(true), F = new Constant<>(false);
	/**
	 * Presence of a parameter that has no value; it prints as the parameter name p.
	 */
	static final PresenceParameter UNKNOWN = new PresenceParameter(new Parameter<String>("p"));

	/**
	 * Unwraps the constant that a decided dependency evaluates to; on an undecided one the cast
	 * throws ClassCastException, so it is only called where a result is expected.
	 */
	static Object value(NAryFunction<Boolean> dependency) {
		return ((Constant<?>) dependency.eval()).getValue();
	}

	@Test
	void orIsTrueAtTheFirstTrueTerm() {
		assertEquals(true, value(new OrDependency(F, T)));
		assertEquals(false, value(new OrDependency(F, F)));
		// The first term is true, so the unknown second term is never needed.
		assertEquals(true, value(new OrDependency(T, UNKNOWN)));
		OrDependency unknownFirst = new OrDependency(UNKNOWN, T);
		// The unknown term comes first, and the true term behind it does not decide the result:
		// the dependency comes back unevaluated.
		assertSame(unknownFirst, unknownFirst.eval());
		assertEquals("Or(p, true)", unknownFirst.toString());
	}

	@Test
	void onlyOneNeedsExactlyOneTrueTerm() {
		assertEquals(true, value(new OnlyOneDependency(T, F)));
		assertEquals(false, value(new OnlyOneDependency(T, T)));
		assertEquals(false, value(new OnlyOneDependency(F, F)));
		// One true term plus one unknown cannot be settled, because the unknown may also be true.
		OnlyOneDependency unknown = new OnlyOneDependency(T, UNKNOWN);
		assertSame(unknown, unknown.eval());
		assertEquals("OnlyOne(true, p)", unknown.toString());
	}

	@Test
	void allOrNoneNeedsEqualTerms() {
		assertEquals(true, value(new AllOrNoneDependency(T, T)));
		assertEquals(true, value(new AllOrNoneDependency(F, F)));
		assertEquals(false, value(new AllOrNoneDependency(T, F)));
		AllOrNoneDependency unknown = new AllOrNoneDependency(UNKNOWN, F);
		assertSame(unknown, unknown.eval());
		// The printed name is AllOrAny, although the class is AllOrNoneDependency.
		assertEquals("AllOrAny(p, false)", unknown.toString());
	}

	@Test
	void zeroOrOneRefusesTwoTrueTerms() {
		assertEquals(true, value(new ZeroOrOneDependency(F, F)));
		assertEquals(true, value(new ZeroOrOneDependency(T, F)));
		assertEquals(false, value(new ZeroOrOneDependency(T, T)));
		// Two true terms are already present, yet with an unknown term the dependency is still
		// returned unevaluated.
		ZeroOrOneDependency unknown = new ZeroOrOneDependency(T, T, UNKNOWN);
		assertSame(unknown, unknown.eval());
		assertEquals("ZeroDependency(true, true, p)", unknown.toString());
	}

	@Test
	void ifThenFollowsItsCondition() {
		// A false condition makes the dependency true without looking at the consequent.
		assertEquals(true, value(new IfThenDependency(F, UNKNOWN)));
		assertEquals(false, value(new IfThenDependency(T, F)));
		// With a true condition the result is the consequent itself, here the same unknown object.
		assertSame(UNKNOWN, new IfThenDependency(T, UNKNOWN).eval());
		IfThenDependency unknown = new IfThenDependency(UNKNOWN, T);
		assertSame(unknown, unknown.eval());
		assertEquals("IfThen(p, true)", unknown.toString());
	}

	@Test
	void nestedDependenciesAreEvaluatedFirst() {
		// Inner dependencies are reduced first. AllOrNone(T,T) is true, so Or(F, true) is true.
		// OnlyOne(T,F) is true and ZeroOrOne(T,T) is false, so the IfThen is false.
		assertEquals(true, value(new OrDependency(F, new AllOrNoneDependency(T, T))));
		assertEquals(false, value(new IfThenDependency(new OnlyOneDependency(T, F), new ZeroOrOneDependency(T, T))));
	}

	@Test
	void addedTermsAreEvaluatedAndPrinted() {
		// Terms added after construction go after the constructor's terms, as the printed Or
		// shows.
		OrDependency or = new OrDependency(F);
		or.addTerm(T);
		assertEquals(true, value(or));
		assertEquals("Or(false, true)", or.toString());
		OnlyOneDependency onlyOne = new OnlyOneDependency(T);
		onlyOne.addTerm(T);
		assertEquals(false, value(onlyOne));
		AllOrNoneDependency allOrNone = new AllOrNoneDependency(T);
		allOrNone.addTerm(F);
		assertEquals(false, value(allOrNone));
		ZeroOrOneDependency zeroOrOne = new ZeroOrOneDependency(T);
		zeroOrOne.addTerm(T);
		assertEquals(false, value(zeroOrOne));
	}
}
