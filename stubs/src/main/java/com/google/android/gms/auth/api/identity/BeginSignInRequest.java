// Stand-in for play-services-auth's com.google.android.gms.auth.api.identity.BeginSignInRequest,
// for tests and local runs. The parcelable option kinds are read back by the project's
// auth.identity creators (FlagCreator, ResponseCreator, TokenPairCreator).
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import auth.identity.FlagCreator;
import auth.identity.ResponseCreator;
import auth.identity.TokenPairCreator;

/**
 * This request is not parcelable, unlike play-services-auth's, which is a SafeParcelable, as are
 * its Google ID token options. Here only the password and passkey options write parcels.
 */
public final class BeginSignInRequest {
    private final GoogleIdTokenRequestOptions googleIdTokenRequestOptions;
    private final PasswordRequestOptions passwordRequestOptions;
    private final PasskeysRequestOptions passkeysRequestOptions;
    private final PasskeyJsonRequestOptions passkeyJsonRequestOptions;
    private final boolean autoSelectEnabled;

    BeginSignInRequest(Builder b) {
        googleIdTokenRequestOptions = b.google;
        passwordRequestOptions = b.password;
        passkeysRequestOptions = b.passkeys;
        passkeyJsonRequestOptions = b.passkeyJson;
        autoSelectEnabled = b.autoSelect;
    }

    @NonNull public static Builder builder() { return new Builder(); }
    @NonNull public GoogleIdTokenRequestOptions getGoogleIdTokenRequestOptions() { return googleIdTokenRequestOptions; }
    @NonNull public PasswordRequestOptions getPasswordRequestOptions() { return passwordRequestOptions; }
    @NonNull public PasskeysRequestOptions getPasskeysRequestOptions() { return passkeysRequestOptions; }
    @NonNull public PasskeyJsonRequestOptions getPasskeyJsonRequestOptions() { return passkeyJsonRequestOptions; }
    public boolean isAutoSelectEnabled() { return autoSelectEnabled; }

    public static final class Builder {
        GoogleIdTokenRequestOptions google = GoogleIdTokenRequestOptions.builder().build();
        PasswordRequestOptions password = new PasswordRequestOptions(false);
        PasskeysRequestOptions passkeys = new PasskeysRequestOptions(false, null, null);
        PasskeyJsonRequestOptions passkeyJson = new PasskeyJsonRequestOptions(false, null);
        boolean autoSelect;

        @NonNull public Builder setGoogleIdTokenRequestOptions(@NonNull GoogleIdTokenRequestOptions o) { google = Preconditions.checkNotNull(o); return this; }
        @NonNull public Builder setPasswordRequestOptions(@NonNull PasswordRequestOptions o) { password = Preconditions.checkNotNull(o); return this; }
        @NonNull public Builder setPasskeysRequestOptions(@NonNull PasskeysRequestOptions o) { passkeys = Preconditions.checkNotNull(o); return this; }
        @NonNull public Builder setPasskeyJsonRequestOptions(@NonNull PasskeyJsonRequestOptions o) { passkeyJson = Preconditions.checkNotNull(o); return this; }
        @NonNull public Builder setAutoSelectEnabled(boolean enabled) { autoSelect = enabled; return this; }
        @NonNull public BeginSignInRequest build() { return new BeginSignInRequest(this); }
    }

    /** Asks for a Google ID token for the given server client id. */
    public static final class GoogleIdTokenRequestOptions {
        private final boolean supported;
        @Nullable private final String serverClientId;
        @Nullable private final String nonce;
        private final boolean filterByAuthorizedAccounts;

        GoogleIdTokenRequestOptions(boolean supported, @Nullable String serverClientId, @Nullable String nonce, boolean filter) {
            this.supported = supported;
            this.serverClientId = serverClientId;
            this.nonce = nonce;
            this.filterByAuthorizedAccounts = filter;
        }

        @NonNull public static Builder builder() { return new Builder(); }
        public boolean isSupported() { return supported; }
        @Nullable public String getServerClientId() { return serverClientId; }
        @Nullable public String getNonce() { return nonce; }
        public boolean filterByAuthorizedAccounts() { return filterByAuthorizedAccounts; }

        public static final class Builder {
            private boolean supported;
            private String serverClientId;
            private String nonce;
            private boolean filter = true;

            @NonNull public Builder setSupported(boolean supported) { this.supported = supported; return this; }
            @NonNull public Builder setServerClientId(@NonNull String id) { serverClientId = Preconditions.checkNotEmpty(id); return this; }
            @NonNull public Builder setNonce(@Nullable String nonce) { this.nonce = nonce; return this; }
            @NonNull public Builder setFilterByAuthorizedAccounts(boolean filter) { this.filter = filter; return this; }
            @NonNull public GoogleIdTokenRequestOptions build() { return new GoogleIdTokenRequestOptions(supported, serverClientId, nonce, filter); }
        }
    }

    /** Asks for a saved password. */
    public static final class PasswordRequestOptions extends AbstractSafeParcelable {
        @NonNull public static final Parcelable.Creator<PasswordRequestOptions> CREATOR = new FlagCreator();
        private final boolean supported;

        public PasswordRequestOptions(boolean supported) { this.supported = supported; }

        @NonNull public static Builder builder() { return new Builder(); }
        public boolean isSupported() { return supported; }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(dest);
            SafeParcelWriter.writeBoolean(dest, 1, supported);
            SafeParcelWriter.finishObjectHeader(dest, start);
        }

        public static final class Builder {
            private boolean supported;
            @NonNull public Builder setSupported(boolean supported) { this.supported = supported; return this; }
            @NonNull public PasswordRequestOptions build() { return new PasswordRequestOptions(supported); }
        }
    }

    /** Asks for a passkey, given the challenge and the relying party id. */
    public static final class PasskeysRequestOptions extends AbstractSafeParcelable {
        @NonNull public static final Parcelable.Creator<PasskeysRequestOptions> CREATOR = new ResponseCreator();
        private final boolean supported;
        @Nullable private final byte[] challenge;
        @Nullable private final String rpId;

        public PasskeysRequestOptions(boolean supported, @Nullable byte[] challenge, @Nullable String rpId) {
            if (supported) {
                Preconditions.checkNotNull(challenge);
                Preconditions.checkNotNull(rpId);
            }
            this.supported = supported;
            this.challenge = challenge;
            this.rpId = rpId;
        }

        public boolean isSupported() { return supported; }
        @Nullable public byte[] getChallenge() { return challenge; }
        @Nullable public String getRpId() { return rpId; }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(dest);
            SafeParcelWriter.writeBoolean(dest, 1, supported);
            SafeParcelWriter.writeByteArray(dest, 2, challenge, false);
            SafeParcelWriter.writeString(dest, 3, rpId, false);
            SafeParcelWriter.finishObjectHeader(dest, start);
        }
    }

    /** Asks for a passkey with a WebAuthn request in JSON. */
    public static final class PasskeyJsonRequestOptions extends AbstractSafeParcelable {
        @NonNull public static final Parcelable.Creator<PasskeyJsonRequestOptions> CREATOR = new TokenPairCreator();
        private final boolean supported;
        @Nullable private final String requestJson;

        public PasskeyJsonRequestOptions(boolean supported, @Nullable String requestJson) {
            if (supported) Preconditions.checkNotNull(requestJson);
            this.supported = supported;
            this.requestJson = requestJson;
        }

        public boolean isSupported() { return supported; }
        @Nullable public String getRequestJson() { return requestJson; }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(dest);
            SafeParcelWriter.writeBoolean(dest, 1, supported);
            SafeParcelWriter.writeString(dest, 2, requestJson, false);
            SafeParcelWriter.finishObjectHeader(dest, start);
        }
    }
}
