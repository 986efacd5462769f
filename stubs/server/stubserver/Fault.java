// Stands in for the app's server: a refused call of the stand-in.
package stubserver;

/**
 * A wrong or missing parameter, or a refused request; the message is the answer's resultDesc.
 */
public class Fault extends Exception {
    public Fault(String message) {
        super(message);
    }
}
