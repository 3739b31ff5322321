/*
 * Checks two parts of the observer machinery. Registering an observer on a CSP model replays the
 * model's existing content, and later additions are then forwarded one by one. A configurable
 * service model asks its observers in turn for a proxy matching both an operation class and a
 * proxy interface, and returns null when none matches.
 */
package es.us.isa.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import es.us.isa.CSPModel.CSPModel;
import es.us.isa.CSPModel.Constant;
import es.us.isa.CSPModel.LargeIntegerDomain;
import es.us.isa.CSPModel.RelationalConstraint;
import es.us.isa.CSPModel.RelationalOperator;
import es.us.isa.CSPModel.events.AddedConstraintEvent;
import es.us.isa.CSPModel.events.AddedVariableEvent;
import es.us.isa.CSPModel.transformations.CSMValidationProxy;
import es.us.isa.CSPModel.transformations.CSModelToCSPController;
import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.CSmodel.operations.ICSMOneProductProxy;
import es.us.isa.CSmodel.operations.ICSMValidationProxy;
import es.us.isa.CSmodel.operations.ProductListingOperation;
import es.us.isa.CSmodel.operations.ValidationOperation;
import org.junit.jupiter.api.Test;

class ModelAnalyserTest {

	@Test
	void registeringReplaysTheContentAndLaterEventsFollow() throws Exception {
		CSPModel csp = new CSPModel();
		csp.addVariable("x", new LargeIntegerDomain(0, 5));
		RelationalConstraint constraint = new RelationalConstraint(RelationalOperator.GREATER,
				csp.getVariableByName("x"), new Constant<Integer>(2));
		csp.addConstraint(constraint);

		RecordingObserver<CSPModel> observer = new RecordingObserver<>();
		csp.registerObserver(observer);
		// Registration replays the variable and then the constraint, in the order they were added,
		// as events holding the very same objects.
		assertEquals(2, observer.events.size());
		assertSame(csp.getVariableByName("x"), ((AddedVariableEvent) observer.events.get(0)).getVariable());
		assertSame(constraint, ((AddedConstraintEvent) observer.events.get(1)).getConstraint());

		// Added after registration, so it arrives as a single new event.
		csp.addVariable("y", new LargeIntegerDomain(0, 5));
		assertEquals(3, observer.events.size());
		assertSame(csp.getVariableByName("y"), ((AddedVariableEvent) observer.events.get(2)).getVariable());
	}

	@Test
	void proxyOperationIsTheFirstOfTheAskedClassOrNull() {
		ConfigurableServiceModel csm = new ConfigurableServiceModel("root");
		// With no observers there is no proxy to return.
		assertNull(csm.getProxyOperation(ValidationOperation.class, ICSMValidationProxy.class));

		// The recording observer is registered first and answers null from getProxy, so the lookup
		// has to move on to the CSP controller.
		csm.registerObserver(new RecordingObserver<>());
		csm.registerObserver(new CSModelToCSPController(new CSPModel()));
		assertInstanceOf(CSMValidationProxy.class,
				csm.getProxyOperation(ValidationOperation.class, ICSMValidationProxy.class));
		// Same operation, but the controller's proxy does not implement the one-product interface,
		// so the result is null.
		assertNull(csm.getProxyOperation(ValidationOperation.class, ICSMOneProductProxy.class));
		// A different operation class asked with the validation interface also finds nothing.
		assertNull(csm.getProxyOperation(ProductListingOperation.class, ICSMValidationProxy.class));
	}
}
