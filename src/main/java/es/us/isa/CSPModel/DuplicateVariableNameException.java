/*
 * Checked exception that CSPModel.addVariable throws when a name is already registered.
 */
package es.us.isa.CSPModel;

public class DuplicateVariableNameException extends Exception {

	private static final long serialVersionUID = -5701193860109934508L;
	
	public DuplicateVariableNameException(String message) {
		super(message);
	}
}
