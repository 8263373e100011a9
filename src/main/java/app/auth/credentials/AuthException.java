/*
 * Base exception for this package's auth errors, pairing a message with a required error code that
 * the constructor rejects if null or empty.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public class AuthException extends com.google.firebase.FirebaseException {
    public final String identifier;

    public AuthException(@NonNull String identifier, @NonNull String msg) {
        super(msg);
        this.identifier = Preconditions.checkNotEmpty(identifier);
    }

    @NonNull
    public String getIdentifier() {
        return identifier;
    }
}
