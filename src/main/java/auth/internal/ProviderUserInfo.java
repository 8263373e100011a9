/*
 * Holds one provider's view of a user as plain strings, plus the email-verified flag and the
 * provider's raw profile JSON, and writes them as safe-parcel ids 1 to 8. Only getPhotoUrl
 * converts anything, parsing the stored string into a Uri on each call.
 */
package auth.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.auth.credentials.UserInfo;

/** One provider's profile of a user ("firebase" for the user's own). Read back by ProviderUserInfoCreator. */
public final class ProviderUserInfo extends AbstractSafeParcelable implements UserInfo {
    /**
     * Android finds the reader through this public static field by name.
     */
    public static final Parcelable.Creator<ProviderUserInfo> CREATOR = new ProviderUserInfoCreator();

    public final String uid;
    public final String providerId;
    @Nullable public final String displayName;
    @Nullable public final String photoUrl;
    @Nullable public final String email;
    @Nullable public final String phoneNumber;
    public final boolean emailVerified;
    @Nullable public final String rawUserInfo;

    /**
     * Arguments run email, photoUrl, displayName, but the parcel holds displayName, photoUrl,
     * email as ids 3 to 5, so a reader must map each of those ids to the matching parameter.
     */
    public ProviderUserInfo(String uid, String providerId, @Nullable String email, @Nullable String photoUrl,
                            @Nullable String displayName, @Nullable String phoneNumber, boolean emailVerified,
                            @Nullable String rawUserInfo) {
        this.uid = uid;
        this.providerId = providerId;
        this.email = email;
        this.photoUrl = photoUrl;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.emailVerified = emailVerified;
        this.rawUserInfo = rawUserInfo;
    }

    @NonNull @Override public String getUid() { return uid; }
    @NonNull @Override public String getProviderId() { return providerId; }
    @Nullable @Override public String getDisplayName() { return displayName; }
    @Nullable @Override public String getEmail() { return email; }
    @Nullable @Override public String getPhoneNumber() { return phoneNumber; }
    @Override public boolean isEmailVerified() { return emailVerified; }

    @Nullable
    @Override
    public Uri getPhotoUrl() {
        // A null or empty string gives null rather than an empty Uri.
        return TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Ids: 1 uid, 2 provider id, 3 display name, 4 photo URL, 5 email, 6 phone, 7 verified
        // flag, 8 raw profile; null strings are left out, so the reader keeps its default for
        // them.
        SafeParcelWriter.writeString(dest, 1, uid, false);
        SafeParcelWriter.writeString(dest, 2, providerId, false);
        SafeParcelWriter.writeString(dest, 3, displayName, false);
        SafeParcelWriter.writeString(dest, 4, photoUrl, false);
        SafeParcelWriter.writeString(dest, 5, email, false);
        SafeParcelWriter.writeString(dest, 6, phoneNumber, false);
        SafeParcelWriter.writeBoolean(dest, 7, emailVerified);
        SafeParcelWriter.writeString(dest, 8, rawUserInfo, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
