/*
 * Checked exception carrying only a message, which is passed unchanged to Exception.
 */
package es.us.isa.CSPModel;

public class UnsupportedExpressionException extends Exception {

	private static final long serialVersionUID = -4969914819628918341L;
	
	public UnsupportedExpressionException(String message) {
		super(message);
	}

}
