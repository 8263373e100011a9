package auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Arrays;
import java.util.List;

import safeparcel.ParcelSchema;
import safeparcel.ParcelWriter;
import safeparcel.SafeParcelBase;

@ParcelSchema.Type(creator = "AuthorizationResultCreator")
public final class AuthorizationResult extends SafeParcelBase {
    @NonNull
    public static final Parcelable.Creator<AuthorizationResult> CREATOR = new AuthorizationResultCreator(0);

    @Nullable
    @ParcelSchema.Field(id = 1, getter = "getServerAuthCode")
    public final String serverAuthCode;

    @Nullable
    @ParcelSchema.Field(id = 2, getter = "getAccessToken")
    public final String accessToken;

    @Nullable
    @ParcelSchema.Field(id = 3, getter = "getIdToken")
    public final String idToken;

    @ParcelSchema.Field(id = 4, getter = "getGrantedScopes")
    public final List grantedScopes;

    /**
     * Declared before id 5, but parcel placement follows the field ids, not declaration order.
     */
    @Nullable
    @ParcelSchema.Field(id = 6, getter = "getPendingIntent")
    public final PendingIntent pendingIntent;

    @Nullable
    @ParcelSchema.Field(id = 5, getter = "toGoogleSignInAccount")
    public final GoogleSignInAccount googleSignInAccount;

    /**
     * grantedScopes must not be null; the other five arguments may be.
     */
    @ParcelSchema.Constructor
    public AuthorizationResult(
            @Nullable @ParcelSchema.Param(id = 1) String serverAuthCode,
            @Nullable @ParcelSchema.Param(id = 2) String accessToken,
            @Nullable @ParcelSchema.Param(id = 3) String idToken,
            @NonNull @ParcelSchema.Param(id = 4) List<String> grantedScopes,
            @Nullable @ParcelSchema.Param(id = 5) GoogleSignInAccount googleSignInAccount,
            @Nullable @ParcelSchema.Param(id = 6) PendingIntent pendingIntent) {
        this.serverAuthCode = serverAuthCode;
        this.accessToken = accessToken;
        this.idToken = idToken;

        this.grantedScopes = com.google.android.gms.common.internal.z_2.p(grantedScopes);

        this.pendingIntent = pendingIntent;
        this.googleSignInAccount = googleSignInAccount;
    }

    @Nullable
    public String getAccessToken() {
        return accessToken;
    }

    @Nullable
    public GoogleSignInAccount toGoogleSignInAccount() {
        return googleSignInAccount;
    }

    @NonNull
    public List<String> getGrantedScopes() {
        return grantedScopes;
    }

    @Nullable
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    @Nullable
    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public boolean hasPendingIntent() {
        return pendingIntent != null;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof AuthorizationResult)) {
            return false;
        }

        AuthorizationResult authorizationResult = (AuthorizationResult) other;

        return com.google.android.gms.common.internal.x_2.b(serverAuthCode, authorizationResult.serverAuthCode) &&
                com.google.android.gms.common.internal.x_2.b(accessToken, authorizationResult.accessToken) &&
                com.google.android.gms.common.internal.x_2.b(idToken, authorizationResult.idToken) &&
                com.google.android.gms.common.internal.x_2.b(grantedScopes, authorizationResult.grantedScopes) &&
                com.google.android.gms.common.internal.x_2.b(pendingIntent, authorizationResult.pendingIntent) &&
                com.google.android.gms.common.internal.x_2.b(googleSignInAccount, authorizationResult.googleSignInAccount);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; Arrays.hashCode accepts null elements, so
        // absent tokens hash without error.
        return Arrays.hashCode(new Object[]{serverAuthCode, accessToken, idToken, grantedScopes, pendingIntent, googleSignInAccount});
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The value returned by beginObject must reach finishObject unchanged to close the object
        // opened here.
        int argumentsHash = ParcelWriter.beginObject(parcel, 20293);

        // Written in id order; each id must match its ParcelSchema.Field id and the creator's
        // reading of it.
        ParcelWriter.writeString(parcel, 1, serverAuthCode, false);
        ParcelWriter.writeString(parcel, 2, accessToken, false);
        ParcelWriter.writeString(parcel, 3, idToken, false);
        ParcelWriter.writeStringList(parcel, 4, grantedScopes, false);
        ParcelWriter.writeParcelable(parcel, 5, googleSignInAccount, flags, false);
        ParcelWriter.writeParcelable(parcel, 6, pendingIntent, flags, false);

        ParcelWriter.finishObject(parcel, argumentsHash);
    }
}
