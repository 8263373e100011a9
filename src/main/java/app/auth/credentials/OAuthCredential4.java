/*
 * AuthException subclass with no added state; the three-argument constructor ignores its int and
 * otherwise matches the two-argument one.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

public final class OAuthCredential4 extends AuthException {
    public OAuthCredential4(@NonNull String s, @NonNull String message) {
        super(s, message);
    }

    public OAuthCredential4(String s, String message, int unused) {
        super(s, message);
    }
}
