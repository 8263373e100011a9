/*
 * A parcelable credential that holds one non-empty server auth code for Play Games sign-in. The
 * code is written as SafeParcelable field 1 and restored through CREATOR. toFirebaseCredential
 * copies the code, the provider id and an optional tenant id into a zzagt object and leaves every
 * other slot null. copy builds a new instance from the same code.
 */
package app.auth.credentials;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzagt;

/**
 * {@link AuthCredential} for Play Games authentication.
 */
@SafeParcelable.Class(
        creator = "PlayGamesAuthCredentialCreator"
)
public class PlayGamesAuthCredential extends AuthCredential {
    /**
     * Unmarshalling goes through PlayGamesAuthCredentialCreator, which reads field 1 back into the
     * constructor.
     */
    @NonNull
    public static final Parcelable.Creator<PlayGamesAuthCredential> CREATOR = new PlayGamesAuthCredentialCreator(0);
    @SafeParcelable.Field(
            id = 1,
            getter = "getServerAuthCode"
    )
    public final String serverAuthCode;

    @SafeParcelable.Constructor
    public PlayGamesAuthCredential(@NonNull @SafeParcelable.Param(id = 1) String serverAuthCode) {
        super(0);
        // An empty or null code throws here, so instances made through copy or
        // PlayGamesAuthProvider.getCredential always hold a non-empty code.
        this.serverAuthCode = Preconditions.checkNotEmpty(serverAuthCode);
    }

    /**
     * A null credential throws before any field is read. The provider id goes third, the server
     * auth code sixth and the tenant id seventh, and this order must match zzagt's constructor.
     */
    public static zzagt toFirebaseCredential(
            @NonNull PlayGamesAuthCredential playGamesCredential, @Nullable String tenantId) {
        Preconditions.checkNotNull(playGamesCredential);
        return new zzagt(
                null,
                null,
                playGamesCredential.getProvider(),
                null,
                null,
                playGamesCredential.serverAuthCode,
                tenantId,
                null,
                null);
    }

    @NonNull
    @Override
    public String getProvider() {
        return PlayGamesAuthProvider.PROVIDER_ID;
    }

    @NonNull
    @Override
    public String getSignInMethod() {
        return PlayGamesAuthProvider.SIGN_IN_METHOD;
    }

    @NonNull
    @Override
    public final AuthCredential copy() {
        return new PlayGamesAuthCredential(this.serverAuthCode);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // beginObjectHeader returns the header position, and finishObjectHeader must receive it
        // afterwards to back-fill the total length that the reader validates.
        int common = SafeParcelWriter.beginObjectHeader(dest);
        // Field id 1 must match the id PlayGamesAuthCredentialCreator reads back.
        SafeParcelWriter.writeString(dest, 1, this.serverAuthCode, false);
        SafeParcelWriter.finishObjectHeader(dest, common);
    }
}
