/*
 * Holds a provider id plus an optional ID token, access token, zzagt, pending token, secret and
 * nonce, all final. The getters return these fields directly, and copy builds a new instance from
 * the same values. writeToParcel stores them as ids 1 to 7, which DefaultOAuthCredentialCreator
 * reads back into the constructor in that order. toOAuthRequest turns a credential into a zzagt
 * for a given tenant.
 */
package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzagt;

/** A generic OAuth credential; read back by DefaultOAuthCredentialCreator. */
public final class DefaultOAuthCredential extends BaseOAuthCredential {
    public static final Parcelable.Creator<DefaultOAuthCredential> CREATOR = new DefaultOAuthCredentialCreator();

    public final String providerId;
    @Nullable public final String idToken;
    @Nullable public final String accessToken;
    @Nullable public final zzagt webSignInCredential;
    @Nullable public final String pendingToken;
    @Nullable public final String secret;
    @Nullable public final String rawNonce;

    public DefaultOAuthCredential(String providerId, @Nullable String idToken, @Nullable String accessToken,
                            @Nullable zzagt webSignInCredential, @Nullable String pendingToken,
                            @Nullable String secret, @Nullable String rawNonce) {
        super(0);
        this.providerId = providerId;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.webSignInCredential = webSignInCredential;
        this.pendingToken = pendingToken;
        this.secret = secret;
        this.rawNonce = rawNonce;
    }

    /** The web sign-in request when there is one, else a request built from the tokens. */
    @NonNull
    public static zzagt toOAuthRequest(@NonNull DefaultOAuthCredential credential, @Nullable String tenantId) {
        Preconditions.checkNotNull(credential);
        // A stored zzagt wins and is returned as is, so tenantId is ignored in that case. For
        // example, a credential rebuilt from a parcel with id 4 set returns that same object for
        // any tenant.
        if (credential.webSignInCredential != null) return credential.webSignInCredential;
        // Otherwise the fields go in by position: idToken, accessToken, providerId, null, secret,
        // null, tenantId, pendingToken, rawNonce. In this call the fourth and sixth slots are
        // never filled.
        return new zzagt(credential.idToken, credential.accessToken, credential.providerId, null,
                credential.secret, null, tenantId, credential.pendingToken, credential.rawNonce);
    }

    @NonNull @Override public String getProvider() { return providerId; }
    /**
     * Both the provider and the sign-in method are the providerId, so for this class they are
     * always equal.
     */
    @NonNull @Override public String getSignInMethod() { return providerId; }
    @Nullable @Override public String getAccessToken() { return accessToken; }
    @Nullable @Override public String getSecret() { return secret; }
    @Nullable @Override public String getIdToken() { return idToken; }

    @NonNull
    @Override
    public AuthCredential copy() {
        // The new instance gets the same field references, including the same webSignInCredential
        // object.
        return new DefaultOAuthCredential(providerId, idToken, accessToken, webSignInCredential, pendingToken, secret, rawNonce);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, providerId, false);
        SafeParcelWriter.writeString(dest, 2, idToken, false);
        SafeParcelWriter.writeString(dest, 3, accessToken, false);
        // The nested object is written with the caller's flags and skipped when null. The reader
        // rebuilds it with zzagt.CREATOR.
        SafeParcelWriter.writeParcelable(dest, 4, webSignInCredential, flags, false);
        SafeParcelWriter.writeString(dest, 5, pendingToken, false);
        SafeParcelWriter.writeString(dest, 6, secret, false);
        SafeParcelWriter.writeString(dest, 7, rawNonce, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
