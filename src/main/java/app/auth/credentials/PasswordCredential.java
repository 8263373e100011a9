/*
 * AuthException subclass that adds no state. Both constructors forward the code and message, and
 * the second ignores its int.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

public class PasswordCredential extends AuthException {
    public PasswordCredential(@NonNull String identifier, @NonNull String msg) {
        super(identifier, msg);
    }

    public PasswordCredential(String identifier, String msg, int unused) {
        super(identifier, msg);
    }
}
