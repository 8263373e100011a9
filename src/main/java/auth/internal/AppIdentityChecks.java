package auth.internal;

import app.auth.credentials.MissingActivityException;
import app.auth.credentials.AuthException;

/** Which app identity failures must stop a phone verification. */
public final class AppIdentityChecks {
    private AppIdentityChecks() {}

    /** A missing Activity, or a domain the project does not authorize. */
    public static boolean isFatal(Exception e) {
        return e instanceof MissingActivityException
                || (e instanceof AuthException && ((AuthException) e).getIdentifier().endsWith("UNAUTHORIZED_DOMAIN"));
    }
}
