/*
 * Holds an optional ID token and access token, both final. getProvider and getSignInMethod return
 * constants, and copy builds a new instance from the two tokens. writeToParcel stores them as ids
 * 1 and 2 for GoogleAuthCredentialCreator to read back.
 */
package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzagt;

/** A Google credential: an ID token and/or an access token. */
public final class GoogleAuthCredential extends AuthCredential {
    public static final Parcelable.Creator<GoogleAuthCredential> CREATOR = new GoogleAuthCredentialCreator();

    @Nullable public final String idToken;
    @Nullable public final String accessToken;

    /**
     * Either token may be null; the constructor checks neither of them.
     */
    public GoogleAuthCredential(@Nullable String idToken, @Nullable String accessToken) {
        super(0);
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @NonNull @Override public String getProvider() { return GoogleAuthProvider.PROVIDER_ID; }
    @NonNull @Override public String getSignInMethod() { return GoogleAuthProvider.SIGN_IN_METHOD; }
    @Nullable public String getIdToken() { return idToken; }
    @Nullable public String getAccessToken() { return accessToken; }

    @NonNull
    @Override
    public AuthCredential copy() {
        return new GoogleAuthCredential(idToken, accessToken);
    }

    @NonNull
    public static zzagt toEmailRequest(@NonNull GoogleAuthCredential credential, @Nullable String tenantId) {
        Preconditions.checkNotNull(credential);
        // Fills the first three slots with idToken, accessToken and the provider id, and the
        // seventh with tenantId. The other five slots are null, whereas
        // DefaultOAuthCredential.toOAuthRequest also passes its secret, pending token and nonce.
        return new zzagt(credential.idToken, credential.accessToken, credential.getProvider(), null, null, null, tenantId, null, null);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // A null token is left out of the parcel, and the reader then keeps null for that id.
        SafeParcelWriter.writeString(dest, 1, idToken, false);
        SafeParcelWriter.writeString(dest, 2, accessToken, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
