package auth.internal;

import app.auth.credentials.MissingActivityCredential;
import app.auth.credentials.ProviderCredential;

/** Which app identity failures must stop a phone verification. */
public final class AppIdentityChecks {
    private AppIdentityChecks() {}

    /** A missing Activity, or a domain the project does not authorize. */
    public static boolean isFatal(Exception e) {
        return e instanceof MissingActivityCredential
                || (e instanceof ProviderCredential && ((ProviderCredential) e).getIdentifier().endsWith("UNAUTHORIZED_DOMAIN"));
    }
}
