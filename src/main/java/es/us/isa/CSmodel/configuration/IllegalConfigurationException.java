/*
 * Checked exception whose only content is the message passed to Exception.
 */
package es.us.isa.CSmodel.configuration;

public class IllegalConfigurationException extends Exception {

    private static final long serialVersionUID = 388926094616673930L;

    public IllegalConfigurationException(String string) {
        super(string);
    }
}
