/*
 * Collects path items, and as each one is added, walks its operations and publishes observer
 * events for every parameter and dependency found. For each operation, parameters are announced
 * before dependencies. Each non-complex top-level dependency is then traversed depth-first: nested
 * terms are dispatched by their concrete type and announced before the dependency that contains
 * them. Presence parameters reached in this walk get their own event instead of a dependency
 * event. The only state kept is the path item list, and events go out before the item is stored.
 */
package es.us.isa.IDL4OAS;

import es.us.isa.IDL4OAS.dependencies.AllOrNoneDependency;
import es.us.isa.IDL4OAS.dependencies.IfThenDependency;
import es.us.isa.IDL4OAS.dependencies.OnlyOneDependency;
import es.us.isa.IDL4OAS.dependencies.OrDependency;
import es.us.isa.IDL4OAS.dependencies.ZeroOrOneDependency;
import es.us.isa.IDL4OAS.events.AddedDependenciesEvent;
import es.us.isa.IDL4OAS.events.AddedParameterEvent;
import es.us.isa.IDL4OAS.events.AddedPresenceParameterEvent;
import es.us.isa.general.ModelAnalyser;
import es.us.isa.general.ModelObserver;
import es.us.isa.models.basics.BinaryLogicalPredicate;
import es.us.isa.models.basics.BinaryRelationalPredicate;
import es.us.isa.models.basics.NAryFunction;
import es.us.isa.models.basics.NAryPredicate;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class IDL4OASModel extends ModelAnalyser<IDL4OASModel> {
	protected Collection<PathItem> pathItems;

	public IDL4OASModel() {
		this.pathItems = new LinkedList<PathItem>();
	}

	@Override
	public void flushEvents(ModelObserver<IDL4OASModel> observer) {
	}

	public boolean addPathItem(PathItem pathItem) {
		// Because notification comes first, observers see the events before the path item is in
		// pathItems. The return value is the LinkedList add result, which is true.
		this.notifyOperations(pathItem.getOperations());
		return this.pathItems.add(pathItem);
	}

	/**
	 * Checks operations.
	 * 
	 * @param operations
	 */
	public void notifyOperations(Map<String, Operation> operations) {
		// Operations are visited in the map's key iteration order, so the order of events across
		// operations follows that map.
		Set<String> operationsName = operations.keySet();
		for (String operationName : operationsName) {
			Operation operation = operations.get(operationName);

			this.notifyParameter(operation.getParameters());

			this.notifyDependencies(operation.getDependencies());

		}

	}

	/**
	 * Checks the input parameters collection
	 * 
	 * @param parameters
	 */
	public void notifyParameter(Collection<Parameter<?>> parameters) {
		for (Parameter<?> parameter : parameters) {
			notifyParameter(parameter);
		}

	}

	/**
	 * Checks one input parameter
	 * 
	 * @param parameter
	 */
	public <T> void notifyParameter(Parameter<T> parameter) {
		this.notifyObservers(new AddedParameterEvent(parameter));
	}

	/**
	 * Checks a collection of input dependencies
	 * 
	 * @param dependencies
	 */
	public void notifyDependencies(Collection<NAryFunction<Boolean>> dependencies) {
		for (NAryFunction<Boolean> dependency : dependencies) {
			// Defaults to false, so dependency kinds other than the three predicate bases are
			// traversed in this loop.
			Boolean complex = false;
			if (dependency instanceof NAryPredicate) {
				NAryPredicate dep = (NAryPredicate) dependency;
				complex = dep.getComplex();
			} else if (dependency instanceof BinaryLogicalPredicate) {
				BinaryLogicalPredicate dep = (BinaryLogicalPredicate) dependency;
				complex = dep.getComplex();
			} else if (dependency instanceof BinaryRelationalPredicate) {
				BinaryRelationalPredicate dep = (BinaryRelationalPredicate) dependency;
				complex = dep.getComplex();
			}
			// Complex dependencies are skipped at this top level, and neither they nor their terms
			// produce events.
			if (!complex)
				this.notifyDependencies(dependency);
		}
	}

	/**
	 * Checks the terms of an input dependency.
	 * 
	 * @param terms
	 */
	public void notifyDependencies(NAryFunction<Boolean>[] terms) {

		// Used for the term arrays of the n-ary dependency kinds. Each term goes through the full
		// single-dependency dispatch, so nested terms recurse without any complex check.
		for (NAryFunction<Boolean> term : terms) {
			this.notifyDependencies(term);
		}
	}

	/**
	 * Checks an input dependency.
	 * 
	 * @param dependency
	 */
	@SuppressWarnings("unchecked")
	public void notifyDependencies(NAryFunction<Boolean> dependency) {
		// Recursion happens before the event below, which puts events in post-order. For example,
		// IfThen(A, Or(B, C)), with A, B and C presence parameters, emits presence events for A, B
		// and C, then a dependency event for Or, then one for IfThen.
		if (dependency instanceof IfThenDependency) {
			this.notifyElementsIfThen((IfThenDependency) dependency);
		} else if (dependency instanceof OrDependency) {
			this.notifyElementsOr((OrDependency) dependency);
		} else if (dependency instanceof OnlyOneDependency) {
			this.notifyElementsOnlyOne((OnlyOneDependency) dependency);
		} else if (dependency instanceof AllOrNoneDependency) {
			this.notifyElementsAllOrNone((AllOrNoneDependency) dependency);
		} else if (dependency instanceof ZeroOrOneDependency) {
			this.notifyElementsZeroOrOne((ZeroOrOneDependency) dependency);
		} else if (dependency instanceof PresenceParameter) {
			this.notifyPresenceParameter((PresenceParameter) dependency);
		}

		// Any other NAryFunction, whether or not the chain above matched it, still gets a
		// dependency event, but its parts are not traversed.
		if (!(dependency instanceof PresenceParameter)) {
			this.notifyObservers(new AddedDependenciesEvent(dependency));
		}

	}

	/**
	 * Checks a Zero-or-One dependency.
	 * 
	 * @param dependency
	 */
	private void notifyElementsZeroOrOne(ZeroOrOneDependency dependency) {
		NAryFunction<Boolean>[] terms = dependency.getTerms();
		this.notifyDependencies(terms);
	}

	/**
	 * Checks an All-or-None dependency.
	 * 
	 * @param dependency
	 */
	private void notifyElementsAllOrNone(AllOrNoneDependency dependency) {
		NAryFunction<Boolean>[] terms = dependency.getTerms();
		this.notifyDependencies(terms);
	}

	/**
	 * Checks an Only-One dependency.
	 * 
	 * @param dependency
	 */
	private void notifyElementsOnlyOne(OnlyOneDependency dependency) {
		NAryFunction<Boolean>[] terms = dependency.getTerms();
		this.notifyDependencies(terms);
	}

	/**
	 * Checks an Or dependency.
	 * 
	 * @param dependency
	 */
	private void notifyElementsOr(OrDependency dependency) {
		NAryFunction<Boolean>[] terms = dependency.getTerms();
		this.notifyDependencies(terms);
	}

	/**
	 * Checks an If-Then dependency.
	 * 
	 * @param dependency
	 */
	private void notifyElementsIfThen(IfThenDependency dependency) {
		// Only the two sides are traversed, left before right, and their events come before the
		// IfThen's own event.
		NAryFunction<Boolean> left = dependency.getLeft();
		NAryFunction<Boolean> right = dependency.getRight();

		this.notifyDependencies(left);
		this.notifyDependencies(right);
	}

	/**
	 * Checks a Presence parameter.
	 * 
	 * @param dependency
	 */
	private void notifyPresenceParameter(PresenceParameter dependency) {
		this.notifyObservers(new AddedPresenceParameterEvent(dependency));
	}
}
