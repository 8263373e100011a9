/*
 * AuthException subclass that adds no state. Both constructors forward the code and message, and
 * the second ignores its int.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

public class EmailCredential3 extends AuthException {
    public EmailCredential3(@NonNull String identifier, @NonNull String msg) {
        super(identifier, msg);
    }

    public EmailCredential3(String identifier, String msg, int unused) {
        super(identifier, msg);
    }
}
