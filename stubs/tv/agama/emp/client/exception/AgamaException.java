/*
 * Stand-in for the Agama EMP client library (tv.agama.emp.client), which no registry here serves.
 * The checked error the client raises when it cannot start.
 */
package tv.agama.emp.client.exception;

public class AgamaException extends Exception {

    public AgamaException(String message) {
        super(message);
    }
}
