package app.auth;

import m.p0_2;

/**
 * Both fields are final and set only in the constructor; neither argument is checked.
 */
public final class AuthSession {
    public final User user;
    @p0_2
    public final String sessionId;

    public AuthSession(@p0_2 String sessionId, User user) {
        this.sessionId = sessionId;
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    @p0_2
    public String getSessionId() {
        return sessionId;
    }
}
