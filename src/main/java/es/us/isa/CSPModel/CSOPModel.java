/*
 * Constraint model that also carries an objective expression, which stays null until
 * setObjectiveFunction is called.
 */
package es.us.isa.CSPModel;

public class CSOPModel extends CSPModel{
	private IExpression objectiveFunction;

	public IExpression getObjectiveFunction() {
		return objectiveFunction;
	}

	public void setObjectiveFunction(IExpression objectiveFunction) {
		this.objectiveFunction = objectiveFunction;
	}
	
}
