/*
 * Stores what is reported to this AuthStateCallback so it can be read back later. onStatusChanged
 * stores whether reCAPTCHA is enabled, onCompleted stores the app-verified flag, and onFailed
 * stores a verification id and reCAPTCHA token. Both flags start false and both strings start
 * null; each callback overwrites its earlier values.
 */
package auth.internal;

import androidx.annotation.Nullable;
import app.auth.credentials.AuthStateCallback;

public final class VerificationState extends AuthStateCallback {
    @Nullable
    public String verificationId;

    @Nullable
    public String recaptchaToken;

    public boolean appVerified = false;
    public boolean recaptchaEnabled = false;

    public VerificationState() {
        super(0);
    }

    @Override
    public final void onStatusChanged(boolean isEnabled) {
        this.recaptchaEnabled = isEnabled;
    }

    @Override
    public final void onCompleted(boolean appVerified) {
        this.appVerified = appVerified;
    }

    @Override
    public final void onFailed(@Nullable String verificationId, @Nullable String recaptchaToken) {
        this.verificationId = verificationId;
        this.recaptchaToken = recaptchaToken;
    }

    @Nullable
    public final String getVerificationId() {
        return this.verificationId;
    }

    @Nullable
    public final String getRecaptchaToken() {
        return this.recaptchaToken;
    }

    public final boolean isRecaptchaEnabled() {
        return this.recaptchaEnabled;
    }

    /**
     * True only once onFailed has supplied both a non-null verification id and a non-null token.
     */
    public final boolean hasVerificationData() {
        return this.verificationId != null && this.recaptchaToken != null;
    }

    public final boolean isAppVerified() {
        return this.appVerified;
    }
}
