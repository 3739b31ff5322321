package es.us.isa.CSmodel;

import java.util.Collection;

/**
 * This class provides a general structure for any Constraint between Elements of a CSM
 *
 */
public abstract class Constraint {
	/**
	 * This method allows knowing which {@link Element}s are part of this <code>Constraint</code>.
	 * @return  The Collection of Elements that take part in this <code>Constraint</code>
	 */
	public abstract Collection<Element<?>> involvedElements();
	/**
	 * Knows if this Constraint affects an Element
	 * @param element The Element that will be analysed
	 * @return True if this Constraint affects the given Element; False, if not
	 */
	public abstract boolean affects(Element<?> element);
}
