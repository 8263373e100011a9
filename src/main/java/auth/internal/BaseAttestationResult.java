package auth.internal;

import androidx.annotation.Nullable;

/** App attestation tokens; any may be null. */
public abstract class BaseAttestationResult {
    @Nullable
    public abstract String getPlayIntegrityToken();

    @Nullable
    public abstract String getRecaptchaEnterpriseToken();

    @Nullable
    public abstract String getRecaptchaV2Token();
}
