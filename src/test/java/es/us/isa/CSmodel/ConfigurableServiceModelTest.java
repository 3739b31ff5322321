/*
 * Builds one configurable service model that uses each kind of element, relationship and
 * constraint. It then checks the events a recording observer receives, the text the model prints,
 * the additions it refuses, head-feature instancing and the result type of arithmetic expressions.
 * The tests that need a model call build first, and build registers the observer before adding
 * anything, so every later event is recorded. JUnit makes a new instance for each test method, so
 * each test starts with fresh fields.
 */
package es.us.isa.CSmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.us.isa.CSmodel.auxiliary.IntRange;
import es.us.isa.CSmodel.auxiliary.MultiRange;
import es.us.isa.CSmodel.elements.Attribute;
import es.us.isa.CSmodel.elements.Cardinality;
import es.us.isa.CSmodel.elements.Feature;
import es.us.isa.CSmodel.elements.HeadFeature;
import es.us.isa.CSmodel.elements.InstanceFeature;
import es.us.isa.CSmodel.elements.IntegerAttribute;
import es.us.isa.CSmodel.elements.Property;
import es.us.isa.CSmodel.elements.RealAttribute;
import es.us.isa.CSmodel.elements.TextData;
import es.us.isa.CSmodel.elements.states.EnumState;
import es.us.isa.CSmodel.events.AddedElementEvent;
import es.us.isa.CSmodel.events.AddedRelationshipEvent;
import es.us.isa.CSmodel.relationships.CardinalityRelationship;
import es.us.isa.CSmodel.relationships.ExcludesRelationship;
import es.us.isa.CSmodel.relationships.MandatoryRelationship;
import es.us.isa.CSmodel.relationships.OptionalRelationship;
import es.us.isa.CSmodel.relationships.RequiresRelationship;
import es.us.isa.CSmodel.relationships.SetRelationship;
import es.us.isa.CSmodel.relationships.expressions.BinaryArithmeticExpression;
import es.us.isa.CSmodel.relationships.expressions.BinaryArithmeticOperator;
import es.us.isa.CSmodel.relationships.expressions.BinaryLogicExpression;
import es.us.isa.CSmodel.relationships.expressions.BinaryLogicOperator;
import es.us.isa.CSmodel.relationships.expressions.BooleanValueExpression;
import es.us.isa.CSmodel.relationships.expressions.ElementExpression;
import es.us.isa.CSmodel.relationships.expressions.ExpressionType;
import es.us.isa.CSmodel.relationships.expressions.IntegerValueExpression;
import es.us.isa.CSmodel.relationships.expressions.NAryArithmeticExpression;
import es.us.isa.CSmodel.relationships.expressions.NAryArithmeticOperator;
import es.us.isa.CSmodel.relationships.expressions.RealValueExpression;
import es.us.isa.CSmodel.relationships.expressions.UnaryLogicExpression;
import es.us.isa.CSmodel.relationships.expressions.UnaryLogicOperator;
import es.us.isa.general.RecordingObserver;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class ConfigurableServiceModelTest {

	/**
	 * Shared by build and the tests; the root feature is reached through getRootFeature, since no
	 * field holds it.
	 */
	ConfigurableServiceModel csm = new ConfigurableServiceModel("root");
	RecordingObserver<ConfigurableServiceModel> observer = new RecordingObserver<>();
	HeadFeature server = new HeadFeature("Server");
	Feature disk = new Feature("Disk"), gpu = new Feature("Gpu"), cpu = new Feature("Cpu"), ssd = new Feature("Ssd");

	/**
	 * Order matters here: Server is added before any relationship refers to it. The attribute,
	 * property and text data are added after the features they hang on (Ssd, Gpu, Disk, Server)
	 * have entered the model through relationships. Only five elements go through addElement; the
	 * rest come in through relationships.
	 */
	void build() throws Exception {
		csm.registerObserver(observer);
		csm.addElement(server);
		// Allows one to three Server copies under the root; it prints as an anonymous cardinality
		// named with a number, which is why the check below matches that name with a regex.
		csm.addRelationship(new CardinalityRelationship(csm.getRootFeature(), server, new MultiRange(new IntRange(1, 3))));
		csm.addRelationship(new MandatoryRelationship(server, disk));
		csm.addRelationship(new OptionalRelationship(server, gpu));
		// Cpu and Gpu form a group under Server whose cardinality, named cores, allows one or two
		// of them; Gpu is thus both optional and part of this set.
		csm.addRelationship(new SetRelationship(server, new Cardinality("cores", new MultiRange(new IntRange(1, 2))), cpu, gpu));
		csm.addRelationship(new OptionalRelationship(disk, ssd));
		// Ssd requires Cpu and excludes Gpu: two cross-tree constraints inside Server's own tree.
		csm.addRelationship(new RequiresRelationship(ssd, cpu));
		csm.addRelationship(new ExcludesRelationship(ssd, gpu));
		// Default 8 within the range 4 to 64, attached to Ssd; it is kept in a local so the
		// constraint below can refer to it.
		IntegerAttribute ram = new IntegerAttribute("ram", 8, ssd, 4, 64);
		csm.addElement(ram);
		csm.addElement(new RealAttribute("price", 2.5, gpu, 1, 10));
		csm.addElement(new Property("kind", new EnumState(Map.of("hdd", 0, "ssd", 1)), disk));
		csm.addElement(new TextData("notes", server));
		// A constraint on an attribute is added through addRelationship and counts as one of the
		// relationship events.
		csm.addRelationship(new BinaryLogicExpression(BinaryLogicOperator.GREATEREQ, new ElementExpression(ram),
				new IntegerValueExpression(8)));
	}

	/**
	 * Counts the recorded events of one class; subclasses are included because isInstance is used.
	 */
	long count(Class<?> eventClass) {
		return observer.events.stream().filter(eventClass::isInstance).count();
	}

	@Test
	void buildsEveryElementAndRelationshipKindAndRefusesForeignOnes() throws Exception {
		build();
		// Twelve element events although build calls addElement only five times, so the count also
		// covers elements that arrive another way; adding or removing anything in build changes
		// it.
		assertEquals(12, count(AddedElementEvent.class));
		// Seven relationships plus the ram constraint.
		assertEquals(8, count(AddedRelationshipEvent.class));
		assertEquals(8, csm.getRelationships().size());
		String text = csm.toString();
		assertTrue(text.contains("Head Features: [Server[notes]]"), text);
		// (?s) lets .* span the line breaks of the printed model; the number after AnonymousCard
		// is not fixed, so it is matched with \d+.
		assertTrue(text.matches("(?s).*Order relationships: \\[root->AnonymousCard\\d+\\[1,3\\] Server\\].*"), text);
		assertTrue(text.contains("mandatory(Server,Disk)"), text);
		assertTrue(text.contains("Ssd REQUIRES Cpu") && text.contains("Ssd MUTEX Gpu"), text);
		assertTrue(text.contains("Ssd.ram: [4,64]") && text.contains("Ssd.ram  >=  8"), text);
		// The set's children may print in either order, so both orders are accepted, and the
		// cardinality's printed name is matched as any run of non-space characters.
		assertTrue(text.matches("(?s).*set\\(Server \\S+\\((Cpu,Gpu|Gpu,Cpu)\\)\\).*"), text);
		assertEquals("\u00ac(Ssd)", new UnaryLogicExpression(UnaryLogicOperator.NOT, new ElementExpression(ssd)).toString());

		HeadFeature other = new HeadFeature("Other");
		Feature fan = new Feature("Fan"), lonely = new Feature("Lonely");
		csm.addElement(other);
		csm.addRelationship(new OptionalRelationship(other, fan));
		// Fan sits under Other while Gpu sits under Server, and a constraint across two head
		// features is expected to be refused.
		assertThrows(IllegalArgumentException.class, () -> csm.addRelationship(new ExcludesRelationship(fan, gpu)));
		// Lonely was never added to the model, so a requires starting from it is refused too.
		assertThrows(IllegalArgumentException.class, () -> csm.addRelationship(new RequiresRelationship(lonely, gpu)));
		// The attribute points at Lonely and is never added to the model.
		IntegerAttribute unlinked = new IntegerAttribute("size", 0, lonely, 0, 10);
		// An expression over an element the model does not hold fails with the model's own
		// exception type, not with IllegalArgumentException.
		assertThrows(IllegalRelationshipException.class, () -> csm.addRelationship(new BinaryLogicExpression(
				BinaryLogicOperator.LESS, new ElementExpression(unlinked), new IntegerValueExpression(3))));
		// The root already exists, so adding it again is refused.
		assertThrows(IllegalArgumentException.class, () -> csm.addElement(csm.getRootFeature()));
		// Only the optional relationship from Other was added; the refused additions left neither
		// a stored relationship nor an event.
		assertEquals(9, csm.getRelationships().size());
		assertEquals(9, count(AddedRelationshipEvent.class));
	}

	/**
	 * Instancing copies a head feature's tree under an id: the head becomes Name_id, each child
	 * feature gets an id_ prefix, and each attribute or text data gets an _id suffix.
	 */
	@Test
	void instancesAHeadFeatureWithItsRelationships() throws Exception {
		build();
		InstanceFeature instance = csm.instanceFeature(server, "s1");

		assertEquals("Server_s1", instance.getElementName());
		assertTrue(server.getInstances().contains(instance));
		// getInstanceFeatures maps each instance to the relationships copied for it.
		String relationships = csm.getInstanceFeatures().get(instance).toString();
		assertTrue(relationships.contains("mandatory(Server_s1,s1_Disk)"), relationships);
		assertTrue(relationships.contains("optional(Server_s1,s1_Gpu)"), relationships);
		// The copied text data is listed under the instance as notes_s1.
		assertTrue(csm.toString().contains("Instance Features: [Server_s1[notes_s1]]"), csm.toString());

		HeadFeature mail = new HeadFeature("Mail");
		Feature smtp = new Feature("Smtp");
		csm.addElement(mail);
		csm.addRelationship(new OptionalRelationship(mail, smtp));
		// Smtp gets one integer and one real attribute, to check that both kinds are copied with
		// their range and default.
		csm.addElement(new IntegerAttribute("tls", 2, smtp, 1, 3));
		csm.addElement(new RealAttribute("rate", 2.5, smtp, 1, 10));
		InstanceFeature mailEu = csm.instanceFeature(mail, "eu");
		assertEquals("Mail_eu", mailEu.getElementName());
		assertTrue(csm.getInstanceFeatures().get(mailEu).toString().contains("optional(Mail_eu,eu_Smtp)"));
		// Mail has a single relationship, so the first element of the copied collection is the
		// copied optional.
		OptionalRelationship euSmtp = (OptionalRelationship) csm.getInstanceFeatures().get(mailEu).iterator().next();
		// Each element linked to the copied child is printed with its default and then sorted, so
		// the comparison does not depend on the order of the linked elements.
		String attributes = euSmtp.getChildFeature().getLinkedElements().stream()
				.map(e -> e + " default " + ((Attribute<?, ?>) e).getDefaultValue()).sorted().collect(Collectors.toList()).toString();
		// The real range prints with decimals and the integer range without; the defaults 2.5 and
		// 2 match the originals.
		assertEquals("[eu_Smtp.rate_eu: [1.0,10.0] default 2.5, eu_Smtp.tls_eu: [1,3] default 2]", attributes);
	}

	/**
	 * Mixing an integer with a real gives a DOUBLE expression in both the binary and the n-ary
	 * form; a boolean operand is refused as soon as the n-ary expression is built.
	 */
	@Test
	void arithmeticMixingIntegersAndRealsIsRealAndBooleansAreRefused() {
		IntegerValueExpression three = new IntegerValueExpression(3);
		RealValueExpression half = new RealValueExpression(2.5);
		assertEquals(ExpressionType.DOUBLE, new BinaryArithmeticExpression(BinaryArithmeticOperator.PLUS, half, three).getExpressionType());
		assertEquals(ExpressionType.DOUBLE, new NAryArithmeticExpression(NAryArithmeticOperator.SUM, three, half, three).getExpressionType());
		assertThrows(IllegalArgumentException.class, () -> new NAryArithmeticExpression(NAryArithmeticOperator.SUM, new BooleanValueExpression(true), three));
	}
}
