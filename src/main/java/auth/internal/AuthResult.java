/*
 * Bundles the user, the provider's additional info and an OAuth credential from one sign-in step
 * and hands them out through the UserCredentialResult getters, any of which may return null.
 * writeToParcel stores the three values as safe-parcel ids 1, 2 and 3, so the reader kept in
 * CREATOR must map those ids back to the same constructor arguments.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.auth.credentials.AuthCredential;
import app.auth.credentials.AuthUser;
import app.auth.credentials.DefaultOAuthCredential;
import app.auth.credentials.UserCredentialResult;
import app.auth.credentials.AdditionalUserInfo;

/** The outcome of a sign-in, link or reauthentication. Read back by AuthResultCreator. */
public final class AuthResult extends AbstractSafeParcelable implements UserCredentialResult {
    /**
     * Android finds the reader through this field by name, so it must stay public, static and
     * called CREATOR.
     */
    public static final Parcelable.Creator<AuthResult> CREATOR = new AuthResultCreator();

    @Nullable public final DefaultFirebaseUser user;
    @Nullable public final DefaultAdditionalUserInfo additionalUserInfo;
    @Nullable public final DefaultOAuthCredential credential;

    public AuthResult(@Nullable DefaultFirebaseUser user, @Nullable DefaultAdditionalUserInfo additionalUserInfo,
                      @Nullable DefaultOAuthCredential credential) {
        this.user = user;
        this.additionalUserInfo = additionalUserInfo;
        this.credential = credential;
    }

    @Nullable @Override public AuthUser getUser() { return user; }
    @Nullable @Override public AdditionalUserInfo getAdditionalUserInfo() { return additionalUserInfo; }
    @Nullable @Override public AuthCredential getCredential() { return credential; }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The returned start lets finishObjectHeader go back and record the object's length, which
        // is what bounds the reader's field loop.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Passing false means a null value is left out of the parcel, so the reader keeps null for
        // that id.
        SafeParcelWriter.writeParcelable(dest, 1, user, flags, false);
        SafeParcelWriter.writeParcelable(dest, 2, additionalUserInfo, flags, false);
        SafeParcelWriter.writeParcelable(dest, 3, credential, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
