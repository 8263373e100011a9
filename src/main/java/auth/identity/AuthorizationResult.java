/*
 * Holds the outcome of an authorization request as an immutable, parcelable value. It carries an
 * optional server auth code, access token and ID token, a required list of granted scopes, an
 * optional sign-in account and an optional PendingIntent. Instances are built through the
 * annotated constructor, read through getters and compared field by field. writeToParcel writes
 * them under SafeParcel ids 1 to 6, and CREATOR reads them back.
 */
package auth.identity;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Arrays;
import java.util.List;

@SafeParcelable.Class(creator = "AuthorizationResultCreator")
public final class AuthorizationResult extends AbstractSafeParcelable {
    /**
     * This reader is paired with writeToParcel, so it must decode the same field ids that method
     * writes.
     */
    @NonNull
    public static final Parcelable.Creator<AuthorizationResult> CREATOR = new AuthorizationResultCreator(0);

    @Nullable
    @SafeParcelable.Field(id = 1, getter = "getServerAuthCode")
    public final String serverAuthCode;

    @Nullable
    @SafeParcelable.Field(id = 2, getter = "getAccessToken")
    public final String accessToken;

    @Nullable
    @SafeParcelable.Field(id = 3, getter = "getIdToken")
    public final String idToken;

    /**
     * The field has a raw List type, while the constructor takes List<String> and getGrantedScopes
     * returns it as List<String> through an unchecked conversion.
     */
    @SafeParcelable.Field(id = 4, getter = "getGrantedScopes")
    public final List grantedScopes;

    @Nullable
    @SafeParcelable.Field(id = 6, getter = "getPendingIntent")
    public final PendingIntent pendingIntent;

    /**
     * Field ids, not declaration order, fix the parcel layout. This field is id 5 and is written
     * before pendingIntent (id 6), even though it is declared after it.
     */
    @Nullable
    @SafeParcelable.Field(id = 5, getter = "toGoogleSignInAccount")
    public final GoogleSignInAccount googleSignInAccount;

    @SafeParcelable.Constructor
    public AuthorizationResult(
            @Nullable @SafeParcelable.Param(id = 1) String serverAuthCode,
            @Nullable @SafeParcelable.Param(id = 2) String accessToken,
            @Nullable @SafeParcelable.Param(id = 3) String idToken,
            @NonNull @SafeParcelable.Param(id = 4) List<String> grantedScopes,
            @Nullable @SafeParcelable.Param(id = 5) GoogleSignInAccount googleSignInAccount,
            @Nullable @SafeParcelable.Param(id = 6) PendingIntent pendingIntent) {
        this.serverAuthCode = serverAuthCode;
        this.accessToken = accessToken;
        this.idToken = idToken;

        // Scopes are the only required field. A null list makes checkNotNull throw, so every
        // instance holds a non-null list, which may be empty.
        this.grantedScopes = Preconditions.checkNotNull(grantedScopes);

        this.pendingIntent = pendingIntent;
        this.googleSignInAccount = googleSignInAccount;
    }

    @Nullable
    public String getAccessToken() {
        return accessToken;
    }

    @Nullable
    public String getIdToken() {
        return idToken;
    }

    @Nullable
    public GoogleSignInAccount toGoogleSignInAccount() {
        return googleSignInAccount;
    }

    @NonNull
    public List<String> getGrantedScopes() {
        // Returns the stored list itself, the same one handed to the constructor.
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

    /**
     * Returns true exactly when pendingIntent is non-null; the tokens are not inspected.
     */
    public boolean hasPendingIntent() {
        return pendingIntent != null;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof AuthorizationResult)) {
            return false;
        }

        AuthorizationResult authorizationResult = (AuthorizationResult) other;

        // Objects.equal treats two nulls as equal, so two results that both lack a token still
        // match on that field.
        return Objects.equal(serverAuthCode, authorizationResult.serverAuthCode) &&
                Objects.equal(accessToken, authorizationResult.accessToken) &&
                Objects.equal(idToken, authorizationResult.idToken) &&
                Objects.equal(grantedScopes, authorizationResult.grantedScopes) &&
                Objects.equal(pendingIntent, authorizationResult.pendingIntent) &&
                Objects.equal(googleSignInAccount, authorizationResult.googleSignInAccount);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal results get equal hash codes.
        return Arrays.hashCode(new Object[]{serverAuthCode, accessToken, idToken, grantedScopes, pendingIntent, googleSignInAccount});
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // beginObjectHeader reserves a header and returns its position. finishObjectHeader later
        // writes the object's size there, which readers use to find the end. The false arguments
        // make null values be left out rather than written.
        int argumentsHash = SafeParcelWriter.beginObjectHeader(parcel);

        SafeParcelWriter.writeString(parcel, 1, serverAuthCode, false);
        SafeParcelWriter.writeString(parcel, 2, accessToken, false);
        SafeParcelWriter.writeString(parcel, 3, idToken, false);
        SafeParcelWriter.writeStringList(parcel, 4, grantedScopes, false);
        SafeParcelWriter.writeParcelable(parcel, 5, googleSignInAccount, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 6, pendingIntent, flags, false);

        SafeParcelWriter.finishObjectHeader(parcel, argumentsHash);
    }
}
