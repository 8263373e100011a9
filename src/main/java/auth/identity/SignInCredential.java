package auth.identity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import em.x_2;

import m.p0_2;

import ml.ParcelAnnotations;
import ml.ParcelWriter;
import ml.ParcelableBase;

/**
 * Represents the information about a granted credential.
 *
 */
@ParcelAnnotations.Type(creator = "SignInCredentialCreator")
public final class SignInCredential extends ParcelableBase {

    @NonNull
    public static final Parcelable.Creator<SignInCredential> CREATOR = new SignInCredentialCreator(0);

    @ParcelAnnotations.Field(getter = "getId", id = 1)
    public final String id;

    @p0_2
    @ParcelAnnotations.Field(getter = "getDisplayName", id = 2)
    public final String displayName;

    @p0_2
    @ParcelAnnotations.Field(getter = "getGivenName", id = 3)
    public final String givenName;

    @p0_2
    @ParcelAnnotations.Field(getter = "getFamilyName", id = 4)
    public final String familyName;

    @p0_2
    @ParcelAnnotations.Field(getter = "getProfilePictureUri", id = 5)
    public final Uri profilePictureUri;

    @p0_2
    @ParcelAnnotations.Field(getter = "getPassword", id = 6)
    public final String password;

    @p0_2
    @ParcelAnnotations.Field(getter = "getGoogleIdToken", id = 7)
    public final String googleIdToken;

    @p0_2
    @ParcelAnnotations.Field(getter = "getPhoneNumber", id = 8)
    public final String phoneNumber;

    @p0_2
    @ParcelAnnotations.Field(getter = "getPublicKeyCredential", id = 9)
    public final x_2 publicKeyCredential;

    @ParcelAnnotations.Ctor
    public SignInCredential(
            @ParcelAnnotations.Param(id = 1) String id,
            @p0_2 @ParcelAnnotations.Param(id = 2) String displayName,
            @p0_2 @ParcelAnnotations.Param(id = 3) String givenName,
            @p0_2 @ParcelAnnotations.Param(id = 4) String familyName,
            @p0_2 @ParcelAnnotations.Param(id = 5) Uri profilePictureUri,
            @p0_2 @ParcelAnnotations.Param(id = 6) String password,
            @p0_2 @ParcelAnnotations.Param(id = 7) String googleIdToken,
            @p0_2 @ParcelAnnotations.Param(id = 8) String phone,
            @p0_2 @ParcelAnnotations.Param(id = 9) x_2 paramPublicKeyCredential) {

        // A null or empty id throws here, so every credential has an id.
        this.id = Preconditions.checkNotEmpty(id);
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.profilePictureUri = profilePictureUri;
        this.password = password;
        this.googleIdToken = googleIdToken;
        this.phoneNumber = phone;
        this.publicKeyCredential = paramPublicKeyCredential;
    }

    /**
     * Deprecated, but it returns the same phone number field written as field 8.
     */
    @Deprecated
    @p0_2
    public String getPhone() {
        return this.phoneNumber;
    }

    @p0_2
    public String getFamilyName() {
        return this.familyName;
    }

    @p0_2
    public String getGivenName() {
        return this.givenName;
    }

    @p0_2
    public String getGoogleIdToken() {
        return this.googleIdToken;
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    @p0_2
    public String getPassword() {
        return this.password;
    }

    @p0_2
    public Uri getProfilePictureUri() {
        return this.profilePictureUri;
    }

    @p0_2
    public x_2 getPublicKeyCredential() {
        return this.publicKeyCredential;
    }

    @Override
    public boolean equals(@p0_2 Object other) {
        if (!(other instanceof SignInCredential)) {
            return false;
        }

        SignInCredential that = (SignInCredential) other;

        // All nine fields take part in equality, and hashCode covers the same set.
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

    @p0_2
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public int hashCode() {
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
        // Field ids 1 to 9 must stay aligned with the creator's switch cases and the constructor's
        // Param ids.
        int token = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeString(dest, 1, this.id, false);
        ParcelWriter.writeString(dest, 2, this.displayName, false);
        ParcelWriter.writeString(dest, 3, this.givenName, false);
        ParcelWriter.writeString(dest, 4, this.familyName, false);
        // The URI and the public key credential are written as nested parcelables, while the other
        // fields are strings.
        ParcelWriter.writeParcelable(dest, 5, this.profilePictureUri, flags, false);
        ParcelWriter.writeString(dest, 6, this.password, false);
        ParcelWriter.writeString(dest, 7, this.googleIdToken, false);
        ParcelWriter.writeString(dest, 8, this.phoneNumber, false);
        ParcelWriter.writeParcelable(dest, 9, this.publicKeyCredential, flags, false);
        ParcelWriter.finishObjectHeader(dest, token);
    }
}
