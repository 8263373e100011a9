// Stand-in for play-services-auth's com.google.android.gms.auth.api.identity.AuthorizationRequest,
// for tests and local runs: the OAuth scopes an app asks for.
package com.google.android.gms.auth.api.identity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class AuthorizationRequest {
    /**
     * The scopes are plain strings here, where play-services-auth's request holds Scope objects.
     */
    private final List<String> requestedScopes;

    private AuthorizationRequest(List<String> requestedScopes) {
        this.requestedScopes = requestedScopes;
    }

    @NonNull public List<String> getRequestedScopes() { return requestedScopes; }

    @NonNull public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private final List<String> scopes = new ArrayList<>();

        @NonNull
        public Builder setRequestedScopes(@NonNull List<String> requestedScopes) {
            scopes.clear();
            scopes.addAll(requestedScopes);
            return this;
        }

        @NonNull public AuthorizationRequest build() { return new AuthorizationRequest(new ArrayList<>(scopes)); }
    }
}
