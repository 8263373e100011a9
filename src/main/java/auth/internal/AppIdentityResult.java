package auth.internal;

import androidx.annotation.Nullable;

/** The outcome of the app identity check before a phone verification: a token and a logger id. */
public final class AppIdentityResult {
    @Nullable public final String token;
    @Nullable public final String loggerId;

    public AppIdentityResult(@Nullable String token, @Nullable String loggerId) {
        this.token = token;
        this.loggerId = loggerId;
    }

    @Nullable public String getToken() { return token; }
    @Nullable public String getLoggerId() { return loggerId; }
}
