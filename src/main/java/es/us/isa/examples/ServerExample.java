/*
 * Wires a service model to a CSP model, and the CSP model to a Z3 controller. It then fills the
 * service model with a small server feature tree, two attributes, one rule and one user
 * configuration. Finally it runs the validation and one-product operations and prints both
 * results.
 */
package es.us.isa.examples;

import es.us.isa.CSPModel.CSPModel;
import es.us.isa.CSPModel.transformations.CSModelToCSPController;
import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.CSmodel.auxiliary.IntRange;
import es.us.isa.CSmodel.auxiliary.MultiRange;
import es.us.isa.CSmodel.configuration.User;
import es.us.isa.CSmodel.elements.Feature;
import es.us.isa.CSmodel.elements.HeadFeature;
import es.us.isa.CSmodel.elements.IntegerAttribute;
import es.us.isa.CSmodel.elements.RealAttribute;
import es.us.isa.CSmodel.operations.OneProductOperation;
import es.us.isa.CSmodel.operations.ValidationOperation;
import es.us.isa.CSmodel.relationships.MandatoryRelationship;
import es.us.isa.CSmodel.relationships.OptionalRelationship;
import es.us.isa.CSmodel.relationships.SetRelationship;
import es.us.isa.CSmodel.relationships.expressions.BinaryLogicExpression;
import es.us.isa.CSmodel.relationships.expressions.BinaryLogicOperator;
import es.us.isa.CSmodel.relationships.expressions.BooleanValueExpression;
import es.us.isa.CSmodel.relationships.expressions.ElementExpression;
import es.us.isa.CSmodel.relationships.expressions.UnaryLogicExpression;
import es.us.isa.CSmodel.relationships.expressions.UnaryLogicOperator;
import es.us.isa.z3Model.transformations.CSPModelToZ3ModelController;

/**
 * Builds a small server model, validates it and prints one of its products, through CSP and Z3.
 */
public class ServerExample {

	public static void main(String[] args) throws Exception {
		// The controllers are registered before the model is built, so they receive every change.
		CSPModel csp = new CSPModel();
		// The Z3 controller watches the CSP model, and the CSP model receives the service model's
		// changes through the controller registered next, so each change passes down the chain.
		csp.registerObserver(new CSPModelToZ3ModelController());
		ConfigurableServiceModel csm = new ConfigurableServiceModel("root");
		csm.registerObserver(new CSModelToCSPController(csp));

		HeadFeature server = new HeadFeature("Server");
		Feature disk = new Feature("Disk"), gpu = new Feature("Gpu"), cpu = new Feature("Cpu");
		csm.addElement(server);
		csm.addRelationship(new MandatoryRelationship(server, disk));
		csm.addRelationship(new OptionalRelationship(server, gpu));
		csm.addRelationship(new SetRelationship(server, new MultiRange(new IntRange(1, 2)), cpu, gpu));
		// ram hangs on Disk with default 8 and range 4 to 64; price hangs on Gpu with default 2.5
		// and range 1 to 10.
		csm.addElement(new IntegerAttribute("ram", 8, disk, 4, 64));
		csm.addElement(new RealAttribute("price", 2.5, gpu, 1, 10));
		// This rule forbids selecting Gpu, so price keeps its default 2.5 in the product.
		csm.addRelationship(new UnaryLogicExpression(UnaryLogicOperator.NOT, new BinaryLogicExpression(
				BinaryLogicOperator.EQUALS, new ElementExpression(gpu), new BooleanValueExpression(true))));
		User user = new User("user");
		csm.addUser(user);
		// The user's configuration requires Server to be selected, which with the mandatory
		// relationship brings Disk in too.
		csm.addConfiguration(user, new BinaryLogicExpression(BinaryLogicOperator.EQUALS,
				new ElementExpression(server), new BooleanValueExpression(true)));

		// Both operations run before anything is printed, and each must execute before its result
		// is read.
		ValidationOperation validation = new ValidationOperation(csm);
		validation.execute();
		OneProductOperation oneProduct = new OneProductOperation(csm);
		oneProduct.execute();
		System.out.println("Valid: " + validation.isValid());
		System.out.println("Product: " + oneProduct.getProduct());
	}
}
