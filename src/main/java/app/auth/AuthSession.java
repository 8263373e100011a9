/*
 * Immutable pair of a user and a nullable session id; the fields are public and final, so the
 * getters only mirror them.
 */
package app.auth;

import androidx.annotation.Nullable;

public final class AuthSession {
    public final User user;
    @Nullable
    public final String sessionId;

    public AuthSession(@Nullable String sessionId, User user) {
        this.sessionId = sessionId;
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }
}
