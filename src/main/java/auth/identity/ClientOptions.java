package auth.identity;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;

/** Options of a sign-in client: the session id that its requests carry. */
public final class ClientOptions implements Api.ApiOptions.Optional {
    @NonNull public final String sessionId;

    public ClientOptions(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClientOptions && sessionId.equals(((ClientOptions) other).sessionId);
    }

    @Override
    public int hashCode() {
        return sessionId.hashCode();
    }
}
