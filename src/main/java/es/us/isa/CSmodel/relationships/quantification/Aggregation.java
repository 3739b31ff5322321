/*
 * Holds a single HeadFeature reference in a private field with no accessors.
 */
package es.us.isa.CSmodel.relationships.quantification;

import es.us.isa.CSmodel.elements.HeadFeature;

public class Aggregation {
	private HeadFeature multiFeature;
}
