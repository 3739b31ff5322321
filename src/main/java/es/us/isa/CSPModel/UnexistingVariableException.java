/*
 * Checked exception carrying only a message, which is passed to Exception's constructor.
 */
package es.us.isa.CSPModel;

public class UnexistingVariableException extends Exception {

	private static final long serialVersionUID = -5701193860109934508L;
	
	public UnexistingVariableException(String message) {
		super(message);
	}
}
