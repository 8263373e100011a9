package app.auth.credentials;

import androidx.annotation.NonNull;

public class MultiFactorException extends AuthException {


    public MultiFactorResolver resolver;

    public MultiFactorException(@NonNull String identifier, @NonNull String msg, @NonNull MultiFactorResolver resolver) {
        super(identifier, msg);
        // Stored as given without a null check. The field is public and can be reassigned later.
        this.resolver = resolver;
    }

    @NonNull
    public MultiFactorResolver getResolver() {
        return resolver;
    }
}
