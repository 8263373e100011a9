/*
 * AuthException subclass that adds no state. Both constructors forward the code and message, and
 * the second ignores its int.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

public final class OAuthProviderCredential extends AuthException {
    public OAuthProviderCredential(@NonNull String s, @NonNull String message) {
        super(s, message);
    }

    public OAuthProviderCredential(String s, String message, int unused) {
        super(s, message);
    }
}
