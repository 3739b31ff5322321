package es.us.isa.CSmodel;

/**
 * An exception that may be raised when adding a relationship to the
 * pervasive system model.
 *
 */
public class IllegalRelationshipException extends Exception {

	private static final long serialVersionUID = 1500585056939322390L;

	
	
	/** 
	 * Creates a new Illegal Relationship exceptions with a given message.
	 * @param string Text given as a message for this exception.
	 */
	public IllegalRelationshipException(String string) {
		// Checked exception: callers of addRelationship must catch or declare it.
		super(string);
	}

}
