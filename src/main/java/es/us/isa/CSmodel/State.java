package es.us.isa.CSmodel;

/**
 * copyState must share no mutable part with the original.
 */
public interface State<T> {
	
	/**
	 * Creates an identical, but completely independent
	 * {@link State} than the one contained 
	 * inside the <code>Attribute</code>
	 * @return A copy of the current state
	 */
	public State<T> copyState();

}
