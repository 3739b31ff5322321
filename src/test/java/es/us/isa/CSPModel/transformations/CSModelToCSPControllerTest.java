/*
 * Builds a small server service model and translates it through a CSModelToCSPController into a
 * CSP model mirrored by Z3. The tests check the CSP variables, domains and printed constraints,
 * along with validation and one-product results. They also check permanent, temporal and refused
 * configurations. JUnit 5 makes a new instance per test method, so each test gets fresh fields and
 * no models are shared.
 */
package es.us.isa.CSPModel.transformations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.us.isa.CSPModel.BooleanDomain;
import es.us.isa.CSPModel.CSPModel;
import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.CSmodel.Constraint;
import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.State;
import es.us.isa.CSmodel.auxiliary.IntRange;
import es.us.isa.CSmodel.auxiliary.MultiRange;
import es.us.isa.CSmodel.configuration.Configuration;
import es.us.isa.CSmodel.configuration.IllegalConfigurationException;
import es.us.isa.CSmodel.configuration.User;
import es.us.isa.CSmodel.elements.Cardinality;
import es.us.isa.CSmodel.elements.Feature;
import es.us.isa.CSmodel.elements.HeadFeature;
import es.us.isa.CSmodel.elements.IntegerAttribute;
import es.us.isa.CSmodel.elements.RealAttribute;
import es.us.isa.CSmodel.elements.states.IntegerRangeState;
import es.us.isa.CSmodel.events.AddedTemporalConfigurationEvent;
import es.us.isa.CSmodel.operations.OneProductOperation;
import es.us.isa.CSmodel.operations.ValidationOperation;
import es.us.isa.CSmodel.relationships.ExcludesRelationship;
import es.us.isa.CSmodel.relationships.MandatoryRelationship;
import es.us.isa.CSmodel.relationships.OptionalRelationship;
import es.us.isa.CSmodel.relationships.SetRelationship;
import es.us.isa.CSmodel.relationships.expressions.BinaryLogicExpression;
import es.us.isa.CSmodel.relationships.expressions.BinaryLogicOperator;
import es.us.isa.CSmodel.relationships.expressions.BooleanValueExpression;
import es.us.isa.CSmodel.relationships.expressions.ElementExpression;
import es.us.isa.CSmodel.relationships.expressions.IntegerValueExpression;
import es.us.isa.CSmodel.relationships.expressions.UnaryLogicExpression;
import es.us.isa.CSmodel.relationships.expressions.UnaryLogicOperator;
import es.us.isa.general.RecordingObserver;
import es.us.isa.z3Model.transformations.CSPModelToZ3ModelController;
import java.util.Map;
import org.junit.jupiter.api.Test;

class CSModelToCSPControllerTest {

	CSPModel csp = new CSPModel();
	ConfigurableServiceModel csm = new ConfigurableServiceModel("root");
	HeadFeature server = new HeadFeature("Server");
	Feature disk = new Feature("Disk"), gpu = new Feature("Gpu"), cpu = new Feature("Cpu");
	Cardinality cores = new Cardinality("cores", new MultiRange(new IntRange(1, 2)));
	IntegerAttribute ram = new IntegerAttribute("ram", 8, disk, 4, 64);
	RealAttribute price = new RealAttribute("price", 2.5, gpu, 1, 10);
	User user = new User("user");

	/**
	 * Builds feature == value, the form used both for rules and for user configurations; for true
	 * it prints as, for example, Gpu == 1.
	 */
	static BinaryLogicExpression is(Element<?> feature, boolean value) {
		return new BinaryLogicExpression(BinaryLogicOperator.EQUALS, new ElementExpression(feature),
				new BooleanValueExpression(value));
	}

	/**
	 * The Z3 controller is registered on the CSP model before the service model gets its
	 * controller, so the solver is in place when translated changes start arriving.
	 */
	void build(CSModelToCSPController controller) throws Exception {
		csp.registerObserver(new CSPModelToZ3ModelController());
		csm.registerObserver(controller);
		csm.addElement(server);
		csm.addRelationship(new MandatoryRelationship(server, disk));
		csm.addRelationship(new OptionalRelationship(server, gpu));
		csm.addRelationship(new SetRelationship(server, cores, cpu, gpu));
		csm.addElement(ram);
		csm.addElement(price);
		csm.addRelationship(new UnaryLogicExpression(UnaryLogicOperator.NOT, is(gpu, true)));
		csm.addUser(user);
		csm.addConfiguration(user, is(server, true));
	}

	/**
	 * getVariableByName gives null for an unknown name, so calling this with such a name ends in a
	 * NullPointerException.
	 */
	String domain(String variable) {
		return csp.getVariableByName(variable).getDomain().toString();
	}

	/**
	 * Each call runs a fresh ValidationOperation, so the result reflects configurations added
	 * since the last call.
	 */
	boolean valid() {
		ValidationOperation validation = new ValidationOperation(csm);
		validation.execute();
		return validation.isValid();
	}

	Map<Element<?>, State<?>> product() {
		OneProductOperation oneProduct = new OneProductOperation(csm);
		oneProduct.execute();
		return oneProduct.getProduct();
	}

	@Test
	void translatesElementsRelationshipsAndConfigurations() throws Exception {
		build(new CSModelToCSPController(csp));

		// The root's domain is the single value 1, and each feature becomes a boolean variable.
		assertEquals("[1]", domain("root"));
		for (String feature : new String[] { "Server", "Disk", "Gpu", "Cpu" })
			assertTrue(csp.getVariableByName(feature).getDomain() instanceof BooleanDomain);
		// Attributes are named parent.short, as Disk.ram, and their bounds come from the
		// attribute's range: 4 to 64 and 1.0 to 10.0.
		assertEquals("[1, 2]", domain("cores"));
		assertEquals("[4 .. 64]", domain("Disk.ram"));
		assertEquals("[1.0 .. 10.0]", domain("Gpu.price"));
		String text = csp.toString();
		// Mandatory ties Disk to Server as an equality, while optional only lets Gpu be chosen
		// when Server is.
		assertTrue(text.contains("Server == Disk\r\n"), text);
		assertTrue(text.contains("Gpu == 1 => Server == 1\r\n"), text);
		assertTrue(text.contains("Server == 1 => cores == "), text);
		// When Disk is off, ram is pinned to its default 8.
		assertTrue(text.contains("Disk == 0 => Disk.ram == 8\r\n"), text);
		assertTrue(text.contains("not (Gpu == 1)\r\n"), text);
		// The configuration constraint appears as its own line, here Server == 1.
		assertTrue(text.contains("\r\nServer == 1\r\n"), text);
	}

	@Test
	void validatesTheModelUntilAConfigurationContradictsIt() throws Exception {
		build(new CSModelToCSPController(csp));
		assertTrue(valid());
		// Server is configured on and Disk is mandatory under it, so requiring Disk off makes the
		// model unsatisfiable.
		csm.addConfiguration(user, is(disk, false));
		assertFalse(valid());
	}

	@Test
	void oneProductMapsEachElementToItsState() throws Exception {
		build(new CSModelToCSPController(csp));
		checkProduct(product());
	}

	@Test
	void alternativeControllerGivesTheSameProduct() throws Exception {
		build(new AlternativeCSModelToCSPController(csp));
		checkProduct(product());
	}

	void checkProduct(Map<Element<?>, State<?>> product) {
		// Eight entries: the root, four features, the cardinality and the two attributes.
		assertEquals(8, product.size());
		assertEquals("Selected", product.get(csm.getRootFeature()).toString());
		assertEquals("Selected", product.get(server).toString());
		assertEquals("Selected", product.get(disk).toString());
		assertEquals("Selected", product.get(cpu).toString());
		// Gpu is removed by the NOT rule.
		assertEquals("Removed", product.get(gpu).toString());
		assertEquals("{1}", product.get(cores).toString());
		IntegerRangeState ramValue = (IntegerRangeState) product.get(ram);
		// Disk is on, so ram is free within 4 to 64; only a single value in that range is checked,
		// not which one.
		assertEquals(ramValue.getLowerBound(), ramValue.getUpperBound());
		assertTrue(ramValue.getLowerBound() >= 4 && ramValue.getLowerBound() <= 64);
		// price's parent Gpu is off, so price holds its default 2.5.
		assertEquals("2.5", product.get(price).toString());
	}

	@Test
	void configurationsAreRefusedForMissingElementsAndTemporalOnesComeAndGo() throws Exception {
		build(new CSModelToCSPController(csp));
		RecordingObserver<ConfigurableServiceModel> observer = new RecordingObserver<>();
		csm.registerObserver(observer);
		// Ghost was never added to the model, so a configuration naming it is refused.
		assertThrows(IllegalConfigurationException.class, () -> csm.addConfiguration(user, is(new Feature("Ghost"), true)));

		Configuration noCpu = csm.beginTemporalConfiguration();
		Constraint cpuOff = is(cpu, false);
		noCpu.addConstraint(cpuOff, user);
		csm.setTemporalConfiguration(noCpu);
		// Setting the same temporal configuration twice yields just one added event.
		csm.setTemporalConfiguration(noCpu);
		assertEquals(1, observer.events.stream().filter(AddedTemporalConfigurationEvent.class::isInstance).count());
		assertTrue(csp.toString().contains("\r\nCpu == 0\r\n"));
		// Deleting the temporal configuration takes Cpu == 0 back out of the CSP model.
		csm.deleteTemporalConfiguration(noCpu);
		assertFalse(csp.toString().contains("\r\nCpu == 0\r\n"));
		Configuration merged = new Configuration();
		merged.addConstraint(cpuOff, user);
		// noCpu holds the same cpuOff constraint, so consolidating it leaves one constraint on cpu
		// rather than two.
		merged.consolidateConfiguration(noCpu);
		assertEquals(1, merged.getElementConstraints(cpu).size());

		Configuration bigRam = csm.beginTemporalConfiguration();
		bigRam.addConstraint(new BinaryLogicExpression(BinaryLogicOperator.GREATEREQ, new ElementExpression(ram),
				new IntegerValueExpression(32)), user);
		csm.setTemporalConfiguration(bigRam);
		csm.consolidateTemporalConfiguration(bigRam);
		// The ram >= 32 constraint was consolidated before deletion, so it stays in the CSP model
		// after its temporal configuration is deleted.
		csm.deleteTemporalConfiguration(bigRam);
		assertTrue(csp.toString().contains("Disk.ram >= 32"));

		csm.instanceFeature(new HeadFeature("Rack"), "r1");
		Configuration afterReset = csm.beginTemporalConfiguration();
		afterReset.addConstraint(is(cpu, false), user);
		// reset clears instance features, and a temporal configuration begun before the reset is
		// expected not to reach the CSP model when set afterwards.
		csm.reset();
		csm.setTemporalConfiguration(afterReset);
		assertTrue(csm.getInstanceFeatures().isEmpty());
		assertFalse(csp.toString().contains("\r\nCpu == 0\r\n"));
	}

	@Test
	void cardinalityDomainsFollowTheirRanges() throws Exception {
		build(new CSModelToCSPController(csp));
		MultiRange gaps = new MultiRange(new IntRange(1, 2));
		// IntRange(5) is the single value 5, which leaves a gap after 1 and 2, so gaps prints its
		// values one by one.
		gaps.addRange(new IntRange(5));
		csm.addElement(new Cardinality("gaps", gaps));
		MultiRange wide = new MultiRange(new IntRange(1, 10));
		wide.addRange(new IntRange(12, 30));
		// 11 fills the hole between 1 to 10 and 12 to 30, so wide becomes the single interval [1
		// .. 30] even though 11 was added last.
		wide.addRange(new IntRange(11));
		csm.addElement(new Cardinality("wide", wide));
		csm.addElement(new Cardinality("none", new MultiRange(new IntRange(0))));
		// A range built with no arguments makes adding the cardinality throw, and no variable
		// named open is created.
		assertThrows(IllegalStateException.class, () -> csm.addElement(new Cardinality("open", new MultiRange(new IntRange()))));

		assertEquals("[1, 2, 5]", domain("gaps"));
		assertEquals("[0]", domain("none"));
		assertEquals("[1 .. 30]", domain("wide"));
		assertNull(csp.getVariableByName("open"));
	}

	@Test
	void attributeDomainsAreWidenedToTheirDefault() throws Exception {
		build(new CSModelToCSPController(csp));
		// Defaults below the minimum widen the domain: slots, default 2 with range 4 to 64, gives
		// [2 .. 64], and weight, 0.75 with 1 to 10, gives [0.75 .. 10.0].
		csm.addElement(new IntegerAttribute("slots", 2, disk, 4, 64));
		csm.addElement(new RealAttribute("weight", 0.75, gpu, 1, 10));

		assertEquals("[2 .. 64]", domain("Disk.slots"));
		assertEquals("[0.75 .. 10.0]", domain("Gpu.weight"));
		// Gpu is removed by the model's rule, so weight shows its default; the attribute is found
		// among Gpu's linked elements by short name.
		assertEquals("0.75", product().get(gpu.getLinkedElements().stream()
				.filter(e -> e.getShortName().equals("weight")).findFirst().get()).toString());
	}

	/**
	 * A lighter model than build: Server with the given optional features and a user, but no
	 * mandatory, set or NOT rules and no configuration.
	 */
	void serverWithOptional(Feature... features) throws Exception {
		csp.registerObserver(new CSPModelToZ3ModelController());
		csm.registerObserver(new CSModelToCSPController(csp));
		csm.addElement(server);
		for (Feature feature : features)
			csm.addRelationship(new OptionalRelationship(server, feature));
		csm.addUser(user);
	}

	@Test
	void integerAttributesHoldAnyIntRange() throws Exception {
		serverWithOptional(gpu);
		// size has a range but no default, and port has neither; with Gpu off, both are expected
		// to hold 0. offset may run from -5 to 5 but must be below -3, which leaves -5 or -4.
		IntegerAttribute size = new IntegerAttribute("size", gpu, 1, 3), port = new IntegerAttribute("port", gpu),
				offset = new IntegerAttribute("offset", 0, server, -5, 5);
		csm.addElement(size);
		csm.addElement(port);
		csm.addElement(offset);
		csm.addRelationship(new BinaryLogicExpression(BinaryLogicOperator.LESS, new ElementExpression(offset),
				new IntegerValueExpression(-3)));
		csm.addConfiguration(user, is(gpu, false));

		Map<Element<?>, State<?>> product = product();
		assertEquals("{0}", product.get(size).toString());
		assertEquals("{0}", product.get(port).toString());
		int offsetValue = ((IntegerRangeState) product.get(offset)).getLowerBound();
		assertTrue(offsetValue == -5 || offsetValue == -4, "offset " + offsetValue);
	}

	@Test
	void excludesForbidsOnlySelectingBoth() throws Exception {
		serverWithOptional(gpu, cpu);
		csm.addRelationship(new ExcludesRelationship(gpu, cpu));
		csm.addConfiguration(user, is(gpu, false));
		csm.addConfiguration(user, is(cpu, false));

		// Excludes may be printed from either side, so both implication texts are accepted. With
		// both features off the model stays valid, since only selecting both is forbidden.
		assertTrue(csp.toString().contains("Gpu == 1 => Cpu == 0\r\n") || csp.toString().contains("Cpu == 1 => Gpu == 0\r\n"), csp.toString());
		assertTrue(valid());
	}
}
