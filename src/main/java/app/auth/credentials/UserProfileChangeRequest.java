package app.auth.credentials;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.annotation.KeepForSdk;

import androidx.annotation.NonNull;

/**
 * Request for updating a user's profile.
 */
@SafeParcelable.Class(creator = "UserProfileChangeRequestCreator")
@SafeParcelable.Reserved(value = 1)
public class UserProfileChangeRequest extends AbstractSafeParcelable
{

    /**
     * Display name requested update (if none then null).
     */
    @Nullable
    @SafeParcelable.Field(id = 2, getter = "getDisplayName")
    public String displayName;

    /**
     * Photo url requested update (if none then null)
     */
    @Nullable
    @SafeParcelable.Field(id = 3, getter = "getPhotoUrl")
    public String photoUrl;

    /**
     * True if the display name is to be removed, false otherwise.
     */
    @SafeParcelable.Field(id = 4, getter = "shouldRemoveDisplayName")
    public boolean removeDisplayName;

    /**
     * True if the profile photo is to be removed, false otherwise.
     */
    @SafeParcelable.Field(id = 5, getter = "shouldRemovePhotoUri")
    public boolean removePhotoUri;

    /**
     * Photo uri parsed from photoUrl (null if photoUrl is empty).
     */
    @Nullable
    public Uri photoUri;

    /**
     * The ids 2 to 5 must match those that writeToParcel uses. photoUri has no id and is not
     * written to the parcel.
     */
    @SafeParcelable.Constructor
    public UserProfileChangeRequest(@Nullable @SafeParcelable.Param(id = 2) String displayName,
                                    @Nullable @SafeParcelable.Param(id = 3) String photoUrl,
                                    @SafeParcelable.Param(id = 4) boolean removeDisplayName,
                                    @SafeParcelable.Param(id = 5) boolean removePhotoUri)
    {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.removeDisplayName = removeDisplayName;
        this.removePhotoUri = removePhotoUri;
        // photoUri is always derived from photoUrl. Both null and "" give null, and any other
        // string is parsed.
        photoUri = TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl);
    }

    @Nullable
    public Uri getPhotoUri()
    {
        return photoUri;
    }

    public final boolean shouldRemoveDisplayName()
    {
        return removeDisplayName;
    }

    @Nullable
    public String getDisplayName()
    {
        return displayName;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, getDisplayName(), false);
        SafeParcelWriter.writeString(dest, 3, photoUrl, false);
        // The remove flags are written even when false, so the reader always gets ids 4 and 5.
        SafeParcelWriter.writeBoolean(dest, 4, removeDisplayName);
        SafeParcelWriter.writeBoolean(dest, 5, removePhotoUri);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Nullable
    public final String getPhotoUrl()
    {
        return photoUrl;
    }


    public final boolean shouldRemovePhotoUri()
    {
        return removePhotoUri;
    }

    @NonNull
    public static final Parcelable.Creator<UserProfileChangeRequest> CREATOR = new UserProfileChangeRequestCreator(0);

    public static class Builder
    {
        /**
         * Display name requested update (if none then null).
         */
        @Nullable
        public String displayName;

        /**
         * Photo uri requested update (if none then null)
         */
        @Nullable
        public Uri photoUri;

        /**
         * True if the display name is to be removed, false otherwise.
         */
        public boolean removeDisplayName;

        /**
         * True if the profile photo is to be removed, false otherwise.
         */
        public boolean removePhotoUri;

        public Builder() {}

        @NonNull
        public UserProfileChangeRequest build()
        {
            // The Uri is turned back into a string, and the constructor parses it into a new Uri.
            return new UserProfileChangeRequest(displayName, photoUri == null ? null : photoUri.toString(), removeDisplayName, removePhotoUri);
        }

        /**
         * Returns the display name set on this builder.
         */
        @KeepForSdk
        @Nullable
        public String getDisplayName()
        {
            return displayName;
        }

        /**
         * Returns the photo URI set on this builder.
         */
        @KeepForSdk
        @Nullable
        public Uri getPhotoUri()
        {
            return photoUri;
        }

        /**
         * Sets the displayName.
         *
         * @param displayName New display name (if null then marked for removal)
         */
        @NonNull
        public UserProfileChangeRequest.Builder setDisplayName(@Nullable String displayName)
        {
            // A null argument marks the name for removal; the last call wins, so a later name
            // clears the flag.
            this.removeDisplayName = displayName == null;
            this.displayName = displayName;
            return this;
        }

        /**
         * Sets the photo URI.
         *
         * @param photoUri New photo uri (if null then marked for removal)
         */
        @NonNull
        public UserProfileChangeRequest.Builder setPhotoUri(@Nullable Uri photoUri)
        {
            // A null argument marks the photo for removal; the last call wins, so a later URI
            // clears the flag.
            this.removePhotoUri = photoUri == null;
            this.photoUri = photoUri;
            return this;
        }

        /**
         * The int argument is ignored. This behaves like the no-argument constructor.
         */
        public Builder(int i) {}
    }
}
