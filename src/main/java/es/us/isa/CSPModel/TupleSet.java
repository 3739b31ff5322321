/*
 * Class with no fields or methods; it carries no state.
 */
package es.us.isa.CSPModel;

public class TupleSet {

}
