package app.auth.credentials;

import androidx.annotation.NonNull;

public class AdditionalInfoCredential extends AuthException {


    public MultiFactorUser metadata;

    public AdditionalInfoCredential(@NonNull String identifier, @NonNull String msg, @NonNull MultiFactorUser metadata) {
        super(identifier, msg);
        // Stored as given without a null check. The field is public and can be reassigned later.
        this.metadata = metadata;
    }

    @NonNull
    public MultiFactorUser getMetadata() {
        return metadata;
    }
}
