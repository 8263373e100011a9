package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzagt;

/** A Google credential (the GoogleAuthCredential role): an ID token and/or an access token. */
public final class EmailCredential2 extends AuthCredential {
    public static final Parcelable.Creator<EmailCredential2> CREATOR = new DualFieldCredentialCreator();

    @Nullable public final String idToken;
    @Nullable public final String accessToken;

    public EmailCredential2(@Nullable String idToken, @Nullable String accessToken) {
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
        return new EmailCredential2(idToken, accessToken);
    }

    @NonNull
    public static zzagt toEmailRequest(@NonNull EmailCredential2 credential, @Nullable String tenantId) {
        Preconditions.checkNotNull(credential);
        return new zzagt(credential.idToken, credential.accessToken, credential.getProvider(), null, null, null, tenantId, null, null);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, idToken, false);
        SafeParcelWriter.writeString(dest, 2, accessToken, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
