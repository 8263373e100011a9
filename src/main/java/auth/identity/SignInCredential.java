/*
 * Immutable parcelable record of a granted credential: a required non-empty id plus eight optional
 * parts, including names, a picture URI, a password, an ID token, a phone number and a public key
 * credential. Fields are written as SafeParcel ids 1 to 9 in constructor order and rebuilt through
 * CREATOR. Both equals and hashCode cover all nine.
 */
package auth.identity;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;

/**
 * Represents the information about a granted credential.
 *
 */
@SafeParcelable.Class(creator = "SignInCredentialCreator")
public final class SignInCredential extends AbstractSafeParcelable {

    /**
     * Parcel reader that maps field ids 1 to 9 back to the constructor parameters.
     */
    @NonNull
    public static final Parcelable.Creator<SignInCredential> CREATOR = new SignInCredentialCreator(0);

    /**
     * The only required field; checkNotEmpty in the constructor rejects both null and the empty
     * string.
     */
    @SafeParcelable.Field(getter = "getId", id = 1)
    public final String id;

    @Nullable
    @SafeParcelable.Field(getter = "getDisplayName", id = 2)
    public final String displayName;

    @Nullable
    @SafeParcelable.Field(getter = "getGivenName", id = 3)
    public final String givenName;

    @Nullable
    @SafeParcelable.Field(getter = "getFamilyName", id = 4)
    public final String familyName;

    @Nullable
    @SafeParcelable.Field(getter = "getProfilePictureUri", id = 5)
    public final Uri profilePictureUri;

    @Nullable
    @SafeParcelable.Field(getter = "getPassword", id = 6)
    public final String password;

    @Nullable
    @SafeParcelable.Field(getter = "getGoogleIdToken", id = 7)
    public final String googleIdToken;

    @Nullable
    @SafeParcelable.Field(getter = "getPhoneNumber", id = 8)
    public final String phoneNumber;

    /**
     * A nested parcelable, written and read as its own object under field id 9.
     */
    @Nullable
    @SafeParcelable.Field(getter = "getPublicKeyCredential", id = 9)
    public final PublicKeyCredential publicKeyCredential;

    @SafeParcelable.Constructor
    public SignInCredential(
            @SafeParcelable.Param(id = 1) String id,
            @Nullable @SafeParcelable.Param(id = 2) String displayName,
            @Nullable @SafeParcelable.Param(id = 3) String givenName,
            @Nullable @SafeParcelable.Param(id = 4) String familyName,
            @Nullable @SafeParcelable.Param(id = 5) Uri profilePictureUri,
            @Nullable @SafeParcelable.Param(id = 6) String password,
            @Nullable @SafeParcelable.Param(id = 7) String googleIdToken,
            @Nullable @SafeParcelable.Param(id = 8) String phone,
            @Nullable @SafeParcelable.Param(id = 9) PublicKeyCredential paramPublicKeyCredential) {

        // Throws IllegalArgumentException for a null or empty id, so a parcel without field 1
        // cannot produce an instance.
        this.id = Preconditions.checkNotEmpty(id);
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.profilePictureUri = profilePictureUri;
        this.password = password;
        this.googleIdToken = googleIdToken;
        // The constructor parameter named phone is stored in phoneNumber, which is the value
        // written as field 8.
        this.phoneNumber = phone;
        this.publicKeyCredential = paramPublicKeyCredential;
    }

    /**
     * Returns the same value as phoneNumber, which is field 8.
     */
    @Deprecated
    @Nullable
    public String getPhone() {
        return this.phoneNumber;
    }

    @Nullable
    public String getFamilyName() {
        return this.familyName;
    }

    @Nullable
    public String getGivenName() {
        return this.givenName;
    }

    @Nullable
    public String getGoogleIdToken() {
        return this.googleIdToken;
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    @Nullable
    public String getPassword() {
        return this.password;
    }

    @Nullable
    public Uri getProfilePictureUri() {
        return this.profilePictureUri;
    }

    @Nullable
    public PublicKeyCredential getPublicKeyCredential() {
        return this.publicKeyCredential;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof SignInCredential)) {
            return false;
        }

        SignInCredential that = (SignInCredential) other;

        // Every field is compared null-safely, so two credentials match only when all nine parts
        // agree, with null equal to null.
        return Objects.equal(this.id, that.id)
                && Objects.equal(this.displayName, that.displayName)
                && Objects.equal(this.givenName, that.givenName)
                && Objects.equal(this.familyName, that.familyName)
                && Objects.equal(this.profilePictureUri, that.profilePictureUri)
                && Objects.equal(this.password, that.password)
                && Objects.equal(this.googleIdToken, that.googleIdToken)
                && Objects.equal(this.phoneNumber, that.phoneNumber)
                && Objects.equal(this.publicKeyCredential, that.publicKeyCredential);
    }

    @Nullable
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields as equals, in declaration order, which keeps the two
        // consistent.
        return Arrays.hashCode(
                new Object[] {
                        id,
                        displayName,
                        givenName,
                        familyName,
                        profilePictureUri,
                        password,
                        googleIdToken,
                        phoneNumber,
                        publicKeyCredential
                });
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int token = SafeParcelWriter.beginObjectHeader(dest);
        // Field ids here must match the ids in the creator's switch; null strings and parcelables
        // are omitted because writeNull is false.
        SafeParcelWriter.writeString(dest, 1, this.id, false);
        SafeParcelWriter.writeString(dest, 2, this.displayName, false);
        SafeParcelWriter.writeString(dest, 3, this.givenName, false);
        SafeParcelWriter.writeString(dest, 4, this.familyName, false);
        // The URI is written as a nested parcelable with the caller's flags, unlike the plain
        // string fields.
        SafeParcelWriter.writeParcelable(dest, 5, this.profilePictureUri, flags, false);
        SafeParcelWriter.writeString(dest, 6, this.password, false);
        SafeParcelWriter.writeString(dest, 7, this.googleIdToken, false);
        SafeParcelWriter.writeString(dest, 8, this.phoneNumber, false);
        SafeParcelWriter.writeParcelable(dest, 9, this.publicKeyCredential, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, token);
    }
}
