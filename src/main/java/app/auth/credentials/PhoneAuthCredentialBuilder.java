/*
 * An AuthException that also carries an optional credential, session info and tenant id, each
 * filled in after construction through chained setters that return this. All three fields start
 * null and are public, so they can also be assigned directly. Only the credential and session info
 * have getters.
 */
package app.auth.credentials;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class PhoneAuthCredentialBuilder extends AuthException {

    public @Nullable
    AuthCredential credential;
    public @Nullable
    String sessionInfo;
    public @Nullable
    String tenantId;

    public PhoneAuthCredentialBuilder(@NonNull String identifier, @NonNull String msg) {
        super(identifier, msg);
    }

    public final @Nullable
    String getSessionInfo() {
        return this.sessionInfo;
    }

    public final @Nullable
    AuthCredential getCredential() {
        return this.credential;
    }

    /**
     * Setters store the reference as given, with no null check, and return this so calls chain, as
     * in new PhoneAuthCredentialBuilder(code, msg).setSessionInfo(s).setTenantId(t).
     */
    @NonNull
    public final PhoneAuthCredentialBuilder setCredential(@NonNull AuthCredential authCredential) {
        this.credential = authCredential;
        return this;
    }

    @NonNull
    public final PhoneAuthCredentialBuilder setSessionInfo(@NonNull String sessionInfo) {

        this.sessionInfo = sessionInfo;
        return this;
    }

    @NonNull
    public final PhoneAuthCredentialBuilder setTenantId(@NonNull String tenantId) {

        this.tenantId = tenantId;
        return this;
    }

    public PhoneAuthCredentialBuilder(String identifier, String msg, int unused) {
        super(identifier, msg);
    }

}
