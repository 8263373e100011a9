/*
 * AuthException preset with a fixed error code and a message saying a valid Activity is required.
 */
package app.auth.credentials;

public class MissingActivityException extends AuthException {

    public MissingActivityException() {
        super("ERROR_MISSING_ACTIVITY",
                "App verification failed - a valid Activity is required to complete the "
                        + "Recaptcha flow");
    }
}
