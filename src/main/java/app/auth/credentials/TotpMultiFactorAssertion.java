/*
 * TOTP second-factor assertion keyed by a required non-empty uid, carrying a TotpSecret or a
 * verification code. MultiFactorUtils fills exactly one of the two and passes null for the other.
 */
package app.auth.credentials;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public class TotpMultiFactorAssertion extends MultiFactorAssertion {

    public final String uid;
    public final @Nullable
    TotpSecret secret;
    public final @Nullable
    String verificationCode;

    public TotpMultiFactorAssertion(@NonNull String uid, @Nullable TotpSecret secret,
                             @Nullable String verificationCode) {
        // Only the uid is validated here. Secret and code may both be null when the constructor is
        // called directly, so callers of the getters must handle null.
        this.uid = Preconditions.checkNotEmpty(uid);
        this.secret = secret;
        this.verificationCode = verificationCode;
    }

    @Override
    @NonNull
    public String getFactorId() {
        return MultiFactorUtils.TOTP_FACTOR_ID;
    }

    @Nullable
    public final TotpSecret getSecret() {
        return secret;
    }

    @Nullable
    public final String getVerificationCode() {
        return verificationCode;
    }

    @NonNull
    public final String getUid() {
        return uid;
    }
}
