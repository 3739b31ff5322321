/*
 * Runs an automatic configuration operation on a model that holds one head feature. It adds a
 * user's constraint to the configuration the operation started, then sets that configuration as
 * the model's temporal one. The observer is registered after Server is added, so the expected
 * count of three covers what registration replays plus every event raised afterwards.
 */
package es.us.isa.CSmodel.operations;

import static org.junit.jupiter.api.Assertions.assertEquals;

import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.CSmodel.configuration.User;
import es.us.isa.CSmodel.elements.HeadFeature;
import es.us.isa.CSmodel.relationships.expressions.BinaryLogicExpression;
import es.us.isa.CSmodel.relationships.expressions.BinaryLogicOperator;
import es.us.isa.CSmodel.relationships.expressions.BooleanValueExpression;
import es.us.isa.CSmodel.relationships.expressions.ElementExpression;
import es.us.isa.general.RecordingObserver;
import org.junit.jupiter.api.Test;

class AutomaticConfigurationOperationTest {

	@Test
	void beginsATemporalConfigurationOfTheModel() {
		ConfigurableServiceModel csm = new ConfigurableServiceModel("root");
		HeadFeature server = new HeadFeature("Server");
		csm.addElement(server);
		RecordingObserver<ConfigurableServiceModel> observer = new RecordingObserver<>();
		csm.registerObserver(observer);

		AutomaticConfigurationOperation operation = new AutomaticConfigurationOperation(csm);
		operation.execute();
		// The constraint asks that Server be selected, written as Server equal to true, and is
		// attributed to a named user.
		operation.configuration.addConstraint(new BinaryLogicExpression(BinaryLogicOperator.EQUALS,
				new ElementExpression(server), new BooleanValueExpression(true)), new User("user"));
		csm.setTemporalConfiguration(operation.configuration);
		assertEquals(3, observer.events.size());
	}
}
