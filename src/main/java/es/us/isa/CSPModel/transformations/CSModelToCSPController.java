/*
 * Turns a configurable service model into a CSP model by reacting to model events one at a time:
 * each added element becomes a CSP variable, and each relationship, configuration or temporal
 * constraint becomes a CSP constraint built from relational and logical nodes. Relationships and
 * attribute constraints look up the variables of the elements they refer to, so element events
 * must arrive before anything that mentions those elements. Three maps shared by all handlers link
 * model elements and constraints to their CSP counterparts, and the reverse variable map lets
 * proxies created by getProxy translate solver variables back into model elements.
 */
package es.us.isa.CSPModel.transformations;

import es.us.isa.CSPModel.ArithmeticOperator;
import es.us.isa.CSPModel.BinaryLogicalConstraint;
import es.us.isa.CSPModel.BinaryLogicalOperator;
import es.us.isa.CSPModel.BooleanDomain;
import es.us.isa.CSPModel.CSPModel;
import es.us.isa.CSPModel.Constant;
import es.us.isa.CSPModel.Domain;
import es.us.isa.CSPModel.DuplicateVariableNameException;
import es.us.isa.CSPModel.IExpression;
import es.us.isa.CSPModel.IntegerConstant;
import es.us.isa.CSPModel.IntegerDomain;
import es.us.isa.CSPModel.LargeIntegerDomain;
import es.us.isa.CSPModel.LogicalConstraint;
import es.us.isa.CSPModel.NotConstraint;
import es.us.isa.CSPModel.Operator;
import es.us.isa.CSPModel.RealDomain;
import es.us.isa.CSPModel.RelationalConstraint;
import es.us.isa.CSPModel.RelationalOperator;
import es.us.isa.CSPModel.UnexistingVariableException;
import es.us.isa.CSPModel.UnsupportedExpressionException;
import es.us.isa.CSPModel.Variable;
import es.us.isa.CSmodel.ConfigurableServiceModel;
import es.us.isa.CSmodel.Constraint;
import es.us.isa.CSmodel.Element;
import es.us.isa.CSmodel.Relationship;
import es.us.isa.CSmodel.auxiliary.IntRange;
import es.us.isa.CSmodel.auxiliary.MultiRange;
import es.us.isa.CSmodel.configuration.AroundPreference;
import es.us.isa.CSmodel.configuration.DislikesPreference;
import es.us.isa.CSmodel.configuration.FavoritesPreference;
import es.us.isa.CSmodel.configuration.HighestPreference;
import es.us.isa.CSmodel.configuration.LowestPreference;
import es.us.isa.CSmodel.elements.Cardinality;
import es.us.isa.CSmodel.elements.GenericFeature;
import es.us.isa.CSmodel.elements.IntegerAttribute;
import es.us.isa.CSmodel.elements.RealAttribute;
import es.us.isa.CSmodel.elements.RootFeature;
import es.us.isa.CSmodel.events.AddedConfigurationEvent;
import es.us.isa.CSmodel.events.AddedElementEvent;
import es.us.isa.CSmodel.events.AddedRelationshipEvent;
import es.us.isa.CSmodel.events.AddedTemporalConfigurationEvent;
import es.us.isa.CSmodel.events.RemovedTemporalConfigurationEvent;
import es.us.isa.CSmodel.operations.OneProductOperation;
import es.us.isa.CSmodel.operations.ValidationOperation;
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
import es.us.isa.CSmodel.relationships.expressions.ConstraintExpression;
import es.us.isa.CSmodel.relationships.expressions.ElementExpression;
import es.us.isa.CSmodel.relationships.expressions.IntegerValueExpression;
import es.us.isa.CSmodel.relationships.expressions.LogicConstraint;
import es.us.isa.CSmodel.relationships.expressions.NAryArithmeticExpression;
import es.us.isa.CSmodel.relationships.expressions.RealValueExpression;
import es.us.isa.CSmodel.relationships.expressions.UnaryArithmeticExpression;
import es.us.isa.CSmodel.relationships.expressions.UnaryLogicExpression;
import es.us.isa.CSmodel.relationships.expressions.UnaryLogicOperator;
import es.us.isa.general.IModelOperation;
import es.us.isa.general.IProxyOperation;
import es.us.isa.general.ModelEvent;
import es.us.isa.general.ModelObserver;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Class responsible for the model transformation from a CSModel model to a CPSModel model.
 * 
 * Model observers are called whenever an event arrives and this allows the creation of the appropriated constraint.
 * Besides, this observer provides proxy operations for the operations it supports.
 */
public class CSModelToCSPController implements ModelObserver<ConfigurableServiceModel>{

	/**
	 * Target CSP model that receives every variable and constraint built here; it is given by the
	 * caller and never replaced.
	 */
	CSPModel model;
	/**
	 * Links each translated model constraint or relationship to the CSP constraint built for it;
	 * removal of temporal constraints depends on these entries.
	 */
	Map<Constraint,es.us.isa.CSPModel.Constraint> constraintsMap;
	/**
	 * Element-to-variable lookup used by every relationship and expression translation; an element
	 * is absent until its AddedElementEvent has been processed.
	 */
	Map<Element<?>,Variable> variablesMap;
	/**
	 * Inverse of variablesMap, filled at the same points, so getElement can answer for any
	 * variable created here.
	 */
	Map<Variable,Element<?>> elementsMap;
	
	/**
	 * Starts with empty maps, so the controller only knows elements and constraints whose events
	 * it receives after construction.
	 */
	public CSModelToCSPController(CSPModel model){
		this.model = model;
		this.constraintsMap = new HashMap<Constraint,es.us.isa.CSPModel.Constraint>();
		this.variablesMap = new HashMap<Element<?>, Variable>();
		this.elementsMap = new HashMap<Variable,Element<?>>();
	}

	/**
	 * Handles the events strictly in collection order; the first one that fails throws, and any
	 * events after it are left unprocessed.
	 */
	@Override
	public void notifyEvents(Collection<ModelEvent<ConfigurableServiceModel>> events){
		for(ModelEvent<ConfigurableServiceModel> event : events){
			notifyEvent(event);
		}
	}
	
	/**
	 * Dispatches on the concrete event class, and any unknown class is rejected; every checked or
	 * unchecked exception from a handler leaves as an IllegalStateException carrying the original
	 * as its cause.
	 */
	@Override
	public void notifyEvent(ModelEvent<ConfigurableServiceModel> event){
		try {
			if(event instanceof AddedElementEvent){
				processAddedElementEvent( (AddedElementEvent) event);
			}
			else if(event instanceof AddedConfigurationEvent){
				processAddedConfigurationEvent( (AddedConfigurationEvent) event);
			}
			else if(event instanceof AddedRelationshipEvent){
				processAddedRelationshipEvent((AddedRelationshipEvent) event);
			}
			else if(event instanceof AddedTemporalConfigurationEvent){
				processAddedTemporalConfigurationEvent( (AddedTemporalConfigurationEvent) event);
			}
			else if(event instanceof RemovedTemporalConfigurationEvent){
				processRemovedTemporalConfigurationEvent( (RemovedTemporalConfigurationEvent) event);
			}
			else
				throw new UnsupportedOperationException("Unknown kind of event message!");
		} catch (Exception exc) {
			// A failed translation is passed on, so the caller knows the CSP model lacks it.
			throw new IllegalStateException(exc.getMessage(), exc);
		}
	}
	
	/**
	 * The CSP model is handed whatever constraintsMap held for this constraint, so the matching
	 * add event must have been processed earlier for a real constraint to be removed.
	 */
	private void processRemovedTemporalConfigurationEvent(RemovedTemporalConfigurationEvent event) {
		Constraint constraint = event.getConstraint();
		// Removal finds the CSP object through the model constraint that was recorded when the
		// temporal constraint was added, and drops that record.
		es.us.isa.CSPModel.Constraint cspConstraint = constraintsMap.remove(constraint);
		model.removeTemporalConstraint(cspConstraint);
	}

	/**
	 * Builds the CSP constraint exactly as processAddedConfigurationEvent does, but registers it
	 * through addTemporalConstraint so it can later be withdrawn by a removal event.
	 */
	private void processAddedTemporalConfigurationEvent(AddedTemporalConfigurationEvent event) {
		Constraint constraint = event.getConstraint();
		es.us.isa.CSPModel.Constraint cspConstraint = null;
		
		if(constraint instanceof DislikesPreference){
			DislikesPreference dislikesPreference = (DislikesPreference) constraint;
			cspConstraint = addDislikesPreference(dislikesPreference);
		}
		else if(constraint instanceof FavoritesPreference){
			FavoritesPreference favoritesPreference = (FavoritesPreference) constraint;
			cspConstraint = addFavoritesPreference(favoritesPreference);
		}
		else if(constraint instanceof LowestPreference){
			LowestPreference lowestPreference = (LowestPreference) constraint;
			cspConstraint = addLowestPreference(lowestPreference);
		}
		else if(constraint instanceof HighestPreference){
			HighestPreference highestPreference = (HighestPreference) constraint;
			cspConstraint = addHighestPreference(highestPreference);
		}
		else if(constraint instanceof AroundPreference){
			AroundPreference<?> aroundPreference = (AroundPreference<?>) constraint;
			cspConstraint = addAroundPreference(aroundPreference);
		}
		else if(constraint instanceof LogicConstraint){
			LogicConstraint logicConstraint = (LogicConstraint) constraint;
			cspConstraint = addLogicConstraint(logicConstraint);		
		}
		else
			throw new UnsupportedOperationException("Unknown kind of added configuration event message!");

		// Only a non-null translation is added and recorded; a null one raises
		// UnsupportedOperationException, which notifyEvent rewraps.
		if(cspConstraint != null){
			model.addTemporalConstraint(cspConstraint);
			constraintsMap.put(constraint,cspConstraint);
		}
		else
			throw new UnsupportedOperationException("Error when processing temporal constraint: " + constraint);
		
	}

	/**
	 * Translates a permanent configuration constraint, choosing the builder by the constraint's
	 * concrete preference or logic class.
	 */
	private void processAddedConfigurationEvent(AddedConfigurationEvent event){
		Constraint constraint = event.getConstraint();
		es.us.isa.CSPModel.Constraint cspConstraint = null;
		
		if(constraint instanceof DislikesPreference){
			DislikesPreference dislikesPreference = (DislikesPreference) constraint;
			cspConstraint = addDislikesPreference(dislikesPreference);
		}
		else if(constraint instanceof FavoritesPreference){
			FavoritesPreference favoritesPreference = (FavoritesPreference) constraint;
			cspConstraint = addFavoritesPreference(favoritesPreference);
		}
		else if(constraint instanceof LowestPreference){
			LowestPreference lowestPreference = (LowestPreference) constraint;
			cspConstraint = addLowestPreference(lowestPreference);
		}
		else if(constraint instanceof HighestPreference){
			HighestPreference highestPreference = (HighestPreference) constraint;
			cspConstraint = addHighestPreference(highestPreference);
		}
		else if(constraint instanceof AroundPreference){
			AroundPreference<?> aroundPreference = (AroundPreference<?>) constraint;
			cspConstraint = addAroundPreference(aroundPreference);
		}
		else if(constraint instanceof LogicConstraint){
			LogicConstraint logicConstraint = (LogicConstraint) constraint;
			cspConstraint = addLogicConstraint(logicConstraint);		
		}
		else
			throw new UnsupportedOperationException("Unknown kind of added configuration event message!");

		// The translated constraint goes into the model's permanent set and is keyed by its model
		// constraint in constraintsMap.
		if(cspConstraint != null){
			model.addConstraint(cspConstraint);
			constraintsMap.put(constraint,cspConstraint);
		}
		else
			throw new UnsupportedOperationException("Error when processing constraint: " + constraint);
	}

	private es.us.isa.CSPModel.Constraint addAroundPreference(AroundPreference<?> constraint) {
		//TODO
		return null;
	}

	private es.us.isa.CSPModel.Constraint addHighestPreference(HighestPreference constraint) {
		//TODO
		return null;
	}

	private es.us.isa.CSPModel.Constraint addLowestPreference(LowestPreference constraint) {
		//TODO
		return null;
	}

	private es.us.isa.CSPModel.Constraint addFavoritesPreference(FavoritesPreference constraint) {
		//TODO
		return null;
	}

	private es.us.isa.CSPModel.Constraint addDislikesPreference(DislikesPreference constraint) {
		//TODO
		return null;
	}
	
	/**
	 * Each relationship builder looks up the variables of the features it connects, so those
	 * features' element events must already have been handled or UnexistingVariableException is
	 * thrown.
	 */
	private void processAddedRelationshipEvent(AddedRelationshipEvent event) throws UnexistingVariableException {
		Relationship relationship = event.getRelationship();

		es.us.isa.CSPModel.Constraint constraint = null;
		if(relationship instanceof CardinalityRelationship){
			CardinalityRelationship cardRel = (CardinalityRelationship) relationship;
			constraint = addCardinalityRelationship(cardRel);
		}
		else if(relationship instanceof MandatoryRelationship){
			MandatoryRelationship madRel = (MandatoryRelationship) relationship;
			constraint = addMandatoryRelationship(madRel);
		}
		else if(relationship instanceof OptionalRelationship){
			OptionalRelationship optRel = (OptionalRelationship) relationship;
			constraint = addOptionalRelationship(optRel);
		}
		else if(relationship instanceof SetRelationship){
			SetRelationship setRel = (SetRelationship) relationship;
			constraint = addSetRelationship(setRel);
		}
		else if(relationship instanceof ExcludesRelationship){
			ExcludesRelationship excRel = (ExcludesRelationship) relationship;
			constraint = addExcludesRelationship(excRel);
		}
		else if(relationship instanceof RequiresRelationship){
			RequiresRelationship reqRel = (RequiresRelationship) relationship;
			constraint = addRequiresRelationship(reqRel);
		}
		else if(relationship instanceof LogicConstraint){
			LogicConstraint logicConstraint = (LogicConstraint) relationship;
			constraint = addLogicConstraint(logicConstraint);
			// addLogicConstraint only builds the tree without adding it, so this branch adds it to
			// the model itself, unlike the builders in the other branches.
			model.addConstraint(constraint);
		}
		else
			throw new UnsupportedOperationException("Unknown relationship event!");

		// Each branch above has already added its constraint to the CSP model. Here the result is
		// only recorded so the relationship can later be looked up. A null result leaves no entry.
		if(constraint != null)
			constraintsMap.put(relationship, constraint);
	}

	/**
	 * Builds a CSP constraint from a logic expression tree without adding it to the model; callers
	 * decide where it is registered.
	 */
	private es.us.isa.CSPModel.Constraint addLogicConstraint(LogicConstraint modelConstraint) {
		return processConstraintExpression(modelConstraint);
	}

	/**
	 * Recurses through nested logic expressions; an expression that is neither binary nor unary
	 * logic yields null.
	 */
	private es.us.isa.CSPModel.Constraint processConstraintExpression(ConstraintExpression modelConstraint) {
		es.us.isa.CSPModel.Constraint cspConstraint = null;
		if(modelConstraint instanceof BinaryLogicExpression){
			cspConstraint = processBinaryLogicExpression((BinaryLogicExpression)modelConstraint);
		}
		else if(modelConstraint instanceof UnaryLogicExpression){
			cspConstraint = processUnaryLogicExpression((UnaryLogicExpression)modelConstraint);
		}
		return cspConstraint;
	}

	/**
	 * Only NOT is mapped; its operand is translated recursively and wrapped in a NotConstraint,
	 * while any other unary operator throws.
	 */
	private LogicalConstraint processUnaryLogicExpression(UnaryLogicExpression modelConstraint) {
		if(modelConstraint.getOperator() == UnaryLogicOperator.NOT){
			return new NotConstraint(processConstraintExpression(modelConstraint.getOperand()));
		}
		
		throw new UnsupportedOperationException("Unknown unary logic expression");
	}

	/**
	 * Binary logic operators split into two kinds: comparisons whose operands are arithmetic
	 * expressions, and connectives whose operands are themselves constraints.
	 */
	private es.us.isa.CSPModel.Constraint processBinaryLogicExpression(BinaryLogicExpression modelConstraint) {
		BinaryLogicOperator op = modelConstraint.getOperator();
		
		es.us.isa.CSPModel.Constraint cspConstraint = null;
		// For a comparison such as price > 10, both sides go through processArithmeticExpression
		// and the pair becomes a RelationalConstraint with operator GREATER.
		if(op.isArithmeticToLogic()){
			RelationalOperator operator = getRelationalOperator(op);
			IExpression left = processArithmeticExpression(modelConstraint.getLeftOperand());
			IExpression right = processArithmeticExpression(modelConstraint.getRightOperand());
			cspConstraint = new RelationalConstraint(operator, left, right);
		}
		else{
			BinaryLogicalOperator operator = getLogicalOperator(op);
			es.us.isa.CSPModel.Constraint left = processConstraintExpression(modelConstraint.getLeftOperand());
			es.us.isa.CSPModel.Constraint right = processConstraintExpression(modelConstraint.getRightOperand());
			cspConstraint = new BinaryLogicalConstraint(operator, left, right);
		}
		
		return cspConstraint;
	}

	/**
	 * Maps the model's AND, IFF, IMPLIES and OR onto the CSP operators of the same meaning; any
	 * other operator yields null.
	 */
	private BinaryLogicalOperator getLogicalOperator(BinaryLogicOperator op) {
		if(op == BinaryLogicOperator.AND){
			return BinaryLogicalOperator.AND;
		}
		else if(op == BinaryLogicOperator.IFF){
			return BinaryLogicalOperator.IFF;
		}
		else if(op == BinaryLogicOperator.IMPLIES){
			return BinaryLogicalOperator.IMPLIES;
		}
		else if(op == BinaryLogicOperator.OR){
			return BinaryLogicalOperator.OR;
		}
		return null;
	}

	/**
	 * Translates an arithmetic tree bottom-up: binary operations recurse into both operands,
	 * literals become constants and element references become the variables created for them.
	 */
	private IExpression processArithmeticExpression(ConstraintExpression expression) {
		if(expression instanceof NAryArithmeticExpression){
			throw new UnsupportedOperationException("Implement n-ary arithmetic operation!");
		}
		else if(expression instanceof BinaryArithmeticExpression){
			BinaryArithmeticExpression bae = (BinaryArithmeticExpression)expression;
			ArithmeticOperator op = getArithmeticOperator(bae.getOperator()); 
			IExpression left = processArithmeticExpression(bae.getLeftOperand());
			IExpression right = processArithmeticExpression(bae.getRightOperand());
			return new Operator(op,left,right);
		}
		else if(expression instanceof UnaryArithmeticExpression){
			throw new UnsupportedOperationException("Implement unary arithmetic operation!");
		}
		else if(expression instanceof BooleanValueExpression){
			// Booleans are encoded as integers, true as 1 and false as 0, matching the 0/1
			// convention used for feature selection in the relationship constraints.
			return new Constant<Integer>( ((BooleanValueExpression)expression).getValue()?1:0 );
		}
		else if(expression instanceof IntegerValueExpression){
			return new IntegerConstant( ((IntegerValueExpression)expression).getValue());
		}
		else if(expression instanceof RealValueExpression){
			return new Constant<Double>( ((RealValueExpression)expression).getValue());
		}
		else if(expression instanceof ElementExpression){
			Element<?> element = ((ElementExpression)expression).getElement();
			// The lookup yields null if the referenced element has no variable yet, so attributes
			// and features must be translated before constraints that mention them.
			Variable elementVar = variablesMap.get(element);
			return elementVar;
		}
		
		// Any expression class not matched above yields null rather than an exception.
		return null;
	}

	/**
	 * One-to-one mapping of the six binary arithmetic operators; an unmapped operator yields null.
	 */
	private ArithmeticOperator getArithmeticOperator(BinaryArithmeticOperator op) {
		if(op == BinaryArithmeticOperator.DIVISION){
			return ArithmeticOperator.DIVISION;
		}
		else if(op == BinaryArithmeticOperator.MINUS){
			return ArithmeticOperator.MINUS;
		}
		else if(op == BinaryArithmeticOperator.MOD){
			return ArithmeticOperator.MOD;
		}
		else if(op == BinaryArithmeticOperator.MULTIPLY){
			return ArithmeticOperator.MULTIPLY;
		}
		else if(op == BinaryArithmeticOperator.PLUS){
			return ArithmeticOperator.PLUS;
		}
		else if(op == BinaryArithmeticOperator.POW){
			return ArithmeticOperator.POW;
		}
		return null;
	}

	/**
	 * Maps the six model comparison operators to relational ones, EQUALS becoming EQUAL; any other
	 * operator yields null.
	 */
	private RelationalOperator getRelationalOperator(BinaryLogicOperator op) {
		if(op == BinaryLogicOperator.DIFFERENT){
			return RelationalOperator.DIFFERENT;
		}
		else if(op == BinaryLogicOperator.EQUALS){
			return RelationalOperator.EQUAL;
		}
		else if(op == BinaryLogicOperator.GREATER){
			return RelationalOperator.GREATER;
		}		
		else if(op == BinaryLogicOperator.GREATEREQ){
			return RelationalOperator.GREATEREQ;
		}
		else if(op == BinaryLogicOperator.LESS){
			return RelationalOperator.LESS;
		}
		else if(op == BinaryLogicOperator.LESSEQ){
			return RelationalOperator.LESSEQ;
		}
		return null;
	}

	/**
	 * Encodes "A requires B" as (A == 1) IMPLIES (B == 1), adding it to the model before returning
	 * it so the caller only needs to record it.
	 */
	private es.us.isa.CSPModel.Constraint addRequiresRelationship(RequiresRelationship relationship) throws UnexistingVariableException {
		
		GenericFeature from = relationship.getFeatureThatRequires();
		GenericFeature to = relationship.getRequiredFeature();
		
		Variable fromVar = variablesMap.get(from);
		Variable toVar = variablesMap.get(to);
		
		es.us.isa.CSPModel.Constraint requires = null;
		// Both features need variables; if either is missing nothing is added and
		// UnexistingVariableException is thrown.
		if(fromVar != null && toVar != null){
			requires = selectedImplies(fromVar, toVar, 1);
			model.addConstraint(requires);
		}
		else{
			throw new UnexistingVariableException("There is no variable for features in " + relationship);
		}
		
		return requires;
	}

	/**
	 * Builds (from == 1) IMPLIES (to == toValue), the encoding of requires and excludes.
	 */
	private es.us.isa.CSPModel.Constraint selectedImplies(Variable fromVar, Variable toVar, int toValue) {
		return new BinaryLogicalConstraint(
			BinaryLogicalOperator.IMPLIES, 
				new RelationalConstraint(
						RelationalOperator.EQUAL, fromVar, new Constant<Integer>(1)
				), 
				new RelationalConstraint(
						RelationalOperator.EQUAL, toVar, new Constant<Integer>(toValue)
				)
			);
	}

	/**
	 * Encodes mutual exclusion of two features as (A == 1) IMPLIES (B == 0), which also forbids B
	 * == 1 with A == 1, and adds it to the model.
	 */
	private es.us.isa.CSPModel.Constraint addExcludesRelationship(ExcludesRelationship relationship) throws UnexistingVariableException {
		Collection<GenericFeature> features = relationship.getFeatures();
		// Exactly two features are accepted, encoded as (from == 1) IMPLIES (to == 0). The
		// constraint is symmetric, so it does not matter which one the iterator returns first.
		if(features.size() != 2)
			throw new IllegalArgumentException("Review the implementation of ExcludesRelationship!");
		// After the size check the iterator is known to yield exactly two features, so both next()
		// calls succeed.
		Iterator<GenericFeature> featuresIt = features.iterator();
		Variable fromVar = variablesMap.get(featuresIt.next());
		Variable toVar = variablesMap.get(featuresIt.next());
		
		es.us.isa.CSPModel.Constraint excludes = null;
		if(fromVar != null && toVar != null){
			excludes = selectedImplies(fromVar, toVar, 0);
			model.addConstraint(excludes);
		}
		else{
			throw new UnexistingVariableException("There is no variable for features in " + relationship);
		}
		
		return excludes;
	}

	/**
	 * Builds and adds a group constraint: when the parent is selected, the cardinality variable
	 * equals the sum of the child variables, and when it is not selected, every child is
	 * deselected.
	 */
	private es.us.isa.CSPModel.Constraint addSetRelationship(SetRelationship relationship) throws UnexistingVariableException {
		Collection<GenericFeature> children = relationship.getChildFeatures();
		GenericFeature parent = relationship.getParent();
		Cardinality card = relationship.getCardinality();
		
		List<Variable> childVars = new LinkedList<Variable>();
		Variable parentVar = variablesMap.get(parent), cardVar = variablesMap.get(card);

		// The parent and the cardinality element must both have variables, so the Cardinality
		// element event has to be processed before its set relationship.
		if(parentVar == null || cardVar == null)
			throw new UnexistingVariableException("There is no variable for the child or parent feature in " + relationship);
		
		for(GenericFeature child : children){
			Variable childVar = variablesMap.get(child);
			if(childVar != null){
				childVars.add(childVar);
			}
			else{
				throw new UnexistingVariableException("There is no variable for the child or parent feature in " + relationship);
			}
		}
		
		//summation of all childrens
		Iterator<Variable> itvar = childVars.iterator();
		// An empty child collection makes this next() throw NoSuchElementException, which
		// notifyEvent wraps; with children A, B, C the loop builds (A + B) + C.
		IExpression childrenSum = itvar.next(); 
		while(itvar.hasNext()){
			childrenSum = new Operator(ArithmeticOperator.PLUS,childrenSum,itvar.next());
		}
		
		//parent == 1 -> card == sum of children
		es.us.isa.CSPModel.Constraint setConstraint1 = new BinaryLogicalConstraint(
				BinaryLogicalOperator.IMPLIES, 
					new RelationalConstraint(
							RelationalOperator.EQUAL, 
							parentVar, 
							new Constant<Integer>(1)
					      ), 
					      new RelationalConstraint(
					    		  RelationalOperator.EQUAL, 
					    		  cardVar, 
					    		  childrenSum
					      )
				);
		
		//parent == 0 -> every child == 0
		es.us.isa.CSPModel.Constraint setConstraint2 = null;
		
		// Two or more children are chained with AND from the first two onward, for A, B, C giving
		// ((A == 0 AND B == 0) AND C == 0); a single child needs no conjunction.
		if(childVars.size() != 1){
			itvar = childVars.iterator();
			 RelationalConstraint removeChild = new RelationalConstraint(
					RelationalOperator.EQUAL, itvar.next(), new Constant<Integer>(0));
			BinaryLogicalConstraint removeChildren = new BinaryLogicalConstraint(
			BinaryLogicalOperator.AND, 
				removeChild, 
				new RelationalConstraint(
						RelationalOperator.EQUAL, itvar.next(), new Constant<Integer>(0))
			);
			
			while(itvar.hasNext()){
				removeChildren = new BinaryLogicalConstraint(
				BinaryLogicalOperator.AND, 
				removeChildren, 
					new RelationalConstraint(
							RelationalOperator.EQUAL, itvar.next(), new Constant<Integer>(0)
				)
			);
			}
			
			setConstraint2 = new BinaryLogicalConstraint(
											BinaryLogicalOperator.IMPLIES, 
												new RelationalConstraint(
														RelationalOperator.EQUAL, 
														parentVar, new Constant<Integer>(0)
												), 
												removeChildren
											);
		}
		else{
			setConstraint2 = new BinaryLogicalConstraint(
					BinaryLogicalOperator.IMPLIES, 
						new RelationalConstraint(
								RelationalOperator.EQUAL, 
								parentVar, new Constant<Integer>(0)), 
								new RelationalConstraint(
										RelationalOperator.EQUAL, childVars.get(0), new Constant<Integer>(0)
								)
					);
		}
		
		// With parent P, cardinality K and children A, B, the result is (P == 1 IMPLIES K == A +
		// B) AND (P == 0 IMPLIES (A == 0 AND B == 0)).
		es.us.isa.CSPModel.Constraint setConstraint = new BinaryLogicalConstraint(
				BinaryLogicalOperator.AND, 
				setConstraint1,
				setConstraint2
			);
		
		// Added to the model here, so processAddedRelationshipEvent only records it in
		// constraintsMap.
		model.addConstraint(setConstraint);
		return setConstraint;
	}

	/**
	 * Encodes an optional child as (child == 1) IMPLIES (parent == 1): the child may be absent,
	 * but it can only be selected under a selected parent.
	 */
	private es.us.isa.CSPModel.Constraint addOptionalRelationship(OptionalRelationship relationship) throws UnexistingVariableException {
		GenericFeature child = relationship.getChildFeature();
		GenericFeature parent = relationship.getParent();
		
		es.us.isa.CSPModel.Constraint optional = null;
		Variable childVar = variablesMap.get(child), parentVar = variablesMap.get(parent);
		if(childVar != null && parentVar != null){
			optional = new BinaryLogicalConstraint(
							BinaryLogicalOperator.IMPLIES, 
								new RelationalConstraint(
									RelationalOperator.EQUAL, childVar, new Constant<Integer>(1)
								), 
								new RelationalConstraint(
										RelationalOperator.EQUAL,parentVar,new Constant<Integer>(1)
								)
							);
			model.addConstraint(optional);
		}
		else
			throw new UnexistingVariableException("There is no variable for the child or parent feature in " + relationship);
		
		return optional;
	}

	/**
	 * Encodes a mandatory child as parent == child, so selecting either one forces the other to
	 * match.
	 */
	private es.us.isa.CSPModel.Constraint addMandatoryRelationship(MandatoryRelationship relationship) throws UnexistingVariableException {
		GenericFeature child = relationship.getChildFeature();
		GenericFeature parent = relationship.getParent();
		
		es.us.isa.CSPModel.Constraint mandatory = null;
		Variable childVar = variablesMap.get(child), parentVar = variablesMap.get(parent);
		if(childVar != null && parentVar != null){
			mandatory = new RelationalConstraint(
							RelationalOperator.EQUAL, parentVar, childVar);
			model.addConstraint(mandatory);
		}
		else
			throw new UnexistingVariableException("There is no variable for the child or parent feature in " + relationship);
		
		return mandatory;
	}

	private es.us.isa.CSPModel.Constraint addCardinalityRelationship(CardinalityRelationship relationship) {
		//TODO
		return null;
	}

	/**
	 * Dispatches on the element class; RootFeature is tested before GenericFeature, so a root
	 * feature receives the root-specific domain instead of a Boolean one.
	 */
	private void processAddedElementEvent(AddedElementEvent event) throws DuplicateVariableNameException, UnsupportedExpressionException, UnexistingVariableException {
		Element<?> element = event.getElement();
		
		Variable variable = null;
		if(element instanceof RootFeature){
			RootFeature rootfeature = (RootFeature) element;
			variable = addRootFeature(rootfeature);
		}
		else if(element instanceof GenericFeature){
			GenericFeature feature = (GenericFeature) element;
			variable = addGenericFeature(feature);
		}
		else if(element instanceof Cardinality){
			Cardinality card = (Cardinality) element;
			variable = addCardinality(card);
		}
		else if(element instanceof IntegerAttribute){
			IntegerAttribute intAttribute = (IntegerAttribute) element;
			variable = addIntegerAttribute(intAttribute);
		}
		else if(element instanceof RealAttribute){
			RealAttribute realAttribute = (RealAttribute) element;
			variable = addRealAttribute(realAttribute);
		}
		else{
			throw new UnsupportedOperationException("Unknown kind of element!");
		}
		
		// Records the variable in both maps; attribute builders have already stored the same pair,
		// so these puts only overwrite it with equal values.
		if(variable != null){
			variablesMap.put(element, variable);
			elementsMap.put(variable,element);
		}
	}

	/**
	 * Root feature variable takes its name from the element and an IntegerDomain built from the
	 * constant 1; a duplicate name makes addVariable throw DuplicateVariableNameException.
	 */
	private Variable addRootFeature(RootFeature element) throws DuplicateVariableNameException {
		String elementName = element.getElementName();
		Variable variable = new Variable(elementName,new IntegerDomain(1));
		model.addVariable(variable);
		return variable;
	}

	/**
	 * Builds a real-valued attribute variable whose domain is widened to include the default
	 * value, then translates the attribute's own logic constraint.
	 */
	private Variable addRealAttribute(RealAttribute element) throws DuplicateVariableNameException, UnexistingVariableException {
		double lower = element.getLowerLimit();
		double upper = element.getUpperLimit();
		double defaultValue = element.getDefaultValue().doubleValue();
		
		Domain domain = null;
		// The domain is stretched toward the default, never shrunk: with limits 0 and 10, a
		// default of 15 gives [0, 15] and a default of -5 gives [-5, 10].
		if(lower <= defaultValue && defaultValue <= upper) 
			domain = new RealDomain(lower,upper);
		else if(defaultValue < lower)
			domain = new RealDomain(defaultValue,upper);
		else
			domain = new RealDomain(lower,defaultValue);
		
		Variable attributeVar = new Variable(element.getElementName(),domain);
		// The owning feature must already have a variable; otherwise nothing is added and
		// UnexistingVariableException is thrown.
		Variable featureVar = variablesMap.get(element.getOwnerFeature());
		if(featureVar != null){
			model.addVariable(attributeVar);
			variablesMap.put(element, attributeVar);
			elementsMap.put(attributeVar,element);

			//Translate logic constraint expression
			es.us.isa.CSPModel.Constraint cspConstraint = addLogicConstraint(element.getLogicConstraint());
			// The attribute is mapped before its constraint is translated, because that constraint
			// may refer to the attribute through an ElementExpression that reads variablesMap.
			model.addConstraint(cspConstraint);
			constraintsMap.put(element.getLogicConstraint(), cspConstraint);
		}
		else
			throw new UnexistingVariableException(element.getOwnerFeature().getElementName() + " feature variable is missing");
		return attributeVar;
	}

	/**
	 * Integer counterpart of addRealAttribute, using LargeIntegerDomain bounds in place of real
	 * ones.
	 */
	private Variable addIntegerAttribute(IntegerAttribute element) throws DuplicateVariableNameException, UnexistingVariableException {
		int lower = element.getLowerLimit();
		int upper = element.getUpperLimit();
		int defaultValue = element.getDefaultValue().intValue();
		
		Domain domain = null;
		// With limits 1 and 5 and default 8, the domain becomes [1, 8]; a default inside the
		// limits leaves them unchanged.
		if(lower <= defaultValue && defaultValue <= upper) 
			domain = new LargeIntegerDomain(lower,upper);
		else if(defaultValue < lower)
			domain = new LargeIntegerDomain(defaultValue,upper);
		else
			domain = new LargeIntegerDomain(lower,defaultValue);
		
		Variable attributeVar = new Variable(element.getElementName(),domain);
		// The owner feature's element event must come first. Otherwise this throws.
		Variable featureVar = variablesMap.get(element.getOwnerFeature());
		// Map entries are written before the attribute's logic constraint is translated, so a
		// self-reference in that constraint resolves to this variable.
		if(featureVar != null){
			model.addVariable(attributeVar);
			variablesMap.put(element, attributeVar);
			elementsMap.put(attributeVar,element);

			//Translate logic constraint expression
			es.us.isa.CSPModel.Constraint cspConstraint = addLogicConstraint(element.getLogicConstraint());
			// Recorded under the attribute's logic constraint so it can be found in constraintsMap
			// like any other translated constraint.
			model.addConstraint(cspConstraint);
			constraintsMap.put(element.getLogicConstraint(), cspConstraint);
		}
		else
			throw new UnexistingVariableException(element.getOwnerFeature().getElementName() + " feature variable is missing");
		return attributeVar;
	}

	/**
	 * Builds the domain of a group cardinality variable from its multi-range, choosing between a
	 * bounds-only domain and an explicit set of values.
	 */
	private Variable addCardinality(Cardinality element) throws UnsupportedExpressionException, DuplicateVariableNameException {
        MultiRange ranges = element.getMultiRange();

        // An upper bound of Integer.MAX_VALUE is treated as unbounded and rejected; enumerating it
        // below would never end, since value <= Integer.MAX_VALUE is always true.
        if(ranges.getSuperRange().getHigh() == Integer.MAX_VALUE)
        	throw new UnsupportedExpressionException("Kleene clausure is not supported yet");
        
        Domain domain;
        // A single range whose getRangeSize() exceeds 20 is kept as bounds only, so its values are
        // never listed one by one.
        if(ranges.getNumberOfRanges() == 1 && ranges.getRangeSize() > 20){
        	IntRange range = ranges.getSuperRange();
        	domain = new LargeIntegerDomain(range.getLow(), range.getHigh());
        }
        else{
	        // A TreeSet keeps the values sorted and collapses overlaps: ranges [1, 3] and [2, 5]
	        // give {1, 2, 3, 4, 5}.
	        SortedSet<Integer> values = new TreeSet<Integer>();
	
			//define the domain for (multi)range
			for(IntRange range: ranges.getRanges()){
				// - every integer from low to high is a value of the domain
				int high = range.getHigh();
				// Both ends are inclusive, so range [2, 4] contributes 2, 3 and 4.
				for(int value = range.getLow(); value <= high; value++){
					values.add(value);
				}
			}
			
			domain = new IntegerDomain(values);
        }
		
		// The cardinality variable shares its element's name, so a name already used by another
		// element makes addVariable throw.
		Variable variable = new Variable(element.getElementName(),domain);
		model.addVariable(variable);
		return variable;
	}

	/**
	 * Each non-root feature becomes a Boolean variable; the relationship encodings compare it with
	 * the constants 0 and 1.
	 */
	private Variable addGenericFeature(GenericFeature element) throws DuplicateVariableNameException {
		String elementName = element.getElementName();
		Variable variable = new Variable(elementName, new BooleanDomain());
		model.addVariable(variable);
		return variable;
	}
	
	/**
	 * Only ValidationOperation and OneProductOperation get a proxy, each bound to this controller;
	 * any other operation class yields null.
	 */
	@Override
	public IProxyOperation<? extends ModelObserver<ConfigurableServiceModel>, ConfigurableServiceModel> getProxy(Class<? extends IModelOperation<ConfigurableServiceModel>> operationClass) {
		IProxyOperation<? extends ModelObserver<ConfigurableServiceModel>, ConfigurableServiceModel> proxy = null;
		
		if(operationClass.equals(ValidationOperation.class)) {
			proxy = new CSMValidationProxy(this);
		}
		else if (operationClass.equals(OneProductOperation.class)) {
			proxy = new CSMOneProductProxy(this);
		}
		
		return proxy;
	}

	/**
	 * Reverse lookup from a CSP variable to the model element it was created for; null for a
	 * variable not created by this controller.
	 */
	public Element<?> getElement(Variable var){
		return elementsMap.get(var);
	}

	@Override
	public String solve() {
		return null;
	}

	@Override
	public Map<String, String> getASolution() {
		return null;
	}

	@Override
	public List<Map<String, String>> getAllSolutions() {
		return null;
	}

	@Override
	public Map<String, String> getRandomSolution() {
		return null;
	}

	@Override
	public Map<String, String> getRandomNotValidSolution() {
		return null;
	}
}
