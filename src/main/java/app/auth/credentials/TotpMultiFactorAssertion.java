package app.auth.credentials;

import androidx.annotation.NonNull;

import annotations.MaybeNull;

import com.google.android.gms.common.internal.Preconditions;

public class TotpMultiFactorAssertion extends MultiFactorAssertion {

    public final String uid;
    public final @MaybeNull
    AuthUserInfo secret;
    public final @MaybeNull
    String verificationCode;

    /**
     * The MultiFactorUtils factories set either the secret or the code and leave the other null.
     */
    public TotpMultiFactorAssertion(@NonNull String uid, @MaybeNull AuthUserInfo secret,
                             @MaybeNull String verificationCode) {
        // Rejects a null or empty uid.
        this.uid = Preconditions.checkNotEmpty(uid);
        this.secret = secret;
        this.verificationCode = verificationCode;
    }

    @Override
    @NonNull
    public String getFactorId() {
        return MultiFactorUtils.TOTP_FACTOR_ID;
    }

    @MaybeNull
    public final AuthUserInfo getSecret() {
        return secret;
    }

    @MaybeNull
    public final String getVerificationCode() {
        return verificationCode;
    }

    @NonNull
    public final String getUid() {
        return uid;
    }
}
