/*
 * Checks the order of events an IDL4OAS model raises when a path item with one get operation is
 * added. One event comes first for each parameter. Then, for each dependency in list order, events
 * for its terms come before the event for the dependency itself.
 */
package es.us.isa.IDL4OAS;

import static org.junit.jupiter.api.Assertions.assertEquals;

import es.us.isa.IDL4OAS.dependencies.IfThenDependency;
import es.us.isa.IDL4OAS.dependencies.OnlyOneDependency;
import es.us.isa.IDL4OAS.dependencies.OrDependency;
import es.us.isa.general.RecordingObserver;
import es.us.isa.models.basics.NAryFunction;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class IDL4OASModelTest {

	@Test
	void pathItemSendsParametersThenEachNonComplexDependencyAfterItsTerms() {
		Parameter<String> p1 = new Parameter<>("p1");
		Parameter<Integer> p2 = new Parameter<>("p2");
		PresenceParameter has1 = new PresenceParameter(p1), has2 = new PresenceParameter(p2);
		// IfThen's condition has1 gives one presence event. Its Or consequent gives presence
		// events for p1 and p2 and then its own event, and the IfThen event comes last, so p1 is
		// announced twice.
		List<NAryFunction<Boolean>> dependencies = List.of(
				new IfThenDependency(has1, new OrDependency(has1, has2)),
				new OnlyOneDependency(true, has1, has2), has2);
		PathItem item = new PathItem(Map.of("get", new Operation(List.of(p1, p2), dependencies)));

		IDL4OASModel model = new IDL4OASModel();
		RecordingObserver<IDL4OASModel> observer = new RecordingObserver<>();
		model.registerObserver(observer);
		model.addPathItem(item);

		// Each event becomes its simple class name plus its text, so kind and order are compared
		// in one list.
		List<String> events = observer.events.stream().map(e -> e.getClass().getSimpleName() + ": " + e)
				.collect(Collectors.toList());
		assertEquals(List.of(
				"AddedParameterEvent: p1 has been added",
				"AddedParameterEvent: p2 has been added",
				"AddedPresenceParameterEvent: p1 has been added",
				"AddedPresenceParameterEvent: p1 has been added",
				"AddedPresenceParameterEvent: p2 has been added",
				"AddedDependenciesEvent: Or(p1, p2) has been added",
				"AddedDependenciesEvent: IfThen(p1, Or(p1, p2)) has been added",
				"AddedPresenceParameterEvent: p2 has been added"), events);
	}
}
