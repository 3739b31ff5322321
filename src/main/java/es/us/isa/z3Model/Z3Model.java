/*
 * A ModelAnalyser for Z3Model whose flushEvents ignores the given observer.
 */
package es.us.isa.z3Model;

import es.us.isa.general.ModelAnalyser;
import es.us.isa.general.ModelObserver;

public class Z3Model extends ModelAnalyser<Z3Model> {

	@Override
	public void flushEvents(ModelObserver<Z3Model> o) {
	}
	
}
