package app.auth.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import m.p0_2;
import ml.a_2;
import ml.c_2;
import ml.d_2;

/**
 * Request for updating a user's profile.
 */
@d_2.a_2(creator = "UserProfileChangeRequestCreator")
@d_2.g_2(value = 1)
public class UserProfileChangeRequest extends a_2
{

    /**
     * Display name requested update (if none then null).
     */
    @p0_2
    @d_2.c_2(id = 2, getter = "getDisplayName")
    public String displayName;

    /**
     * Photo url requested update (if none then null)
     */
    @p0_2
    @d_2.c_2(id = 3, getter = "getPhotoUrl")
    public String photoUrl;

    /**
     * True if the display name is to be removed, false otherwise.
     */
    @d_2.c_2(id = 4, getter = "shouldRemoveDisplayName")
    public boolean removeDisplayName;

    /**
     * True if the profile photo is to be removed, false otherwise.
     */
    @d_2.c_2(id = 5, getter = "shouldRemovePhotoUri")
    public boolean removePhotoUri;

    /**
     * Photo uri parsed from photoUrl (null if photoUrl is empty).
     */
    @p0_2
    public Uri photoUri;

    /**
     * The ids 2 to 5 must match those that writeToParcel uses. photoUri has no id and is not
     * written to the parcel.
     */
    @d_2.b_2
    public UserProfileChangeRequest(@p0_2 @d_2.e_2(id = 2) String displayName,
                                    @p0_2 @d_2.e_2(id = 3) String photoUrl,
                                    @d_2.e_2(id = 4) boolean removeDisplayName,
                                    @d_2.e_2(id = 5) boolean removePhotoUri)
    {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.removeDisplayName = removeDisplayName;
        this.removePhotoUri = removePhotoUri;
        // photoUri is always derived from photoUrl. Both null and "" give null, and any other
        // string is parsed.
        photoUri = TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl);
    }

    @p0_2
    public Uri getPhotoUri()
    {
        return photoUri;
    }

    public final boolean shouldRemoveDisplayName()
    {
        return removeDisplayName;
    }

    @p0_2
    public String getDisplayName()
    {
        return displayName;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        int start = c_2.f0(dest, 20293);
        c_2.Y(dest, 2, getDisplayName(), false);
        c_2.Y(dest, 3, photoUrl, false);
        // The remove flags are written even when false, so the reader always gets ids 4 and 5.
        c_2.g(dest, 4, removeDisplayName);
        c_2.g(dest, 5, removePhotoUri);
        c_2.g0(dest, start);
    }

    @p0_2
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
        @p0_2
        public String displayName;

        /**
         * Photo uri requested update (if none then null)
         */
        @p0_2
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
        @il.a_2
        @p0_2
        public String getDisplayName()
        {
            return displayName;
        }

        /**
         * Returns the photo URI set on this builder.
         */
        @il.a_2
        @p0_2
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
        public UserProfileChangeRequest.Builder setDisplayName(@p0_2 String displayName)
        {
            // A null argument sets the remove flag but keeps any name set earlier. Calling
            // setDisplayName(null) and then setDisplayName("A") gives displayName "A" with
            // removeDisplayName still true. Nothing ever clears the flag.
            if (displayName == null)
            {
                this.removeDisplayName = true;
            } else
            {
                this.displayName = displayName;
            }
            return this;
        }

        /**
         * Sets the photo URI.
         *
         * @param photoUri New photo uri (if null then marked for removal)
         */
        @NonNull
        public UserProfileChangeRequest.Builder setPhotoUri(@p0_2 Uri photoUri)
        {
            // A null argument sets the remove flag and keeps any earlier URI. A later non-null
            // call does not clear the flag, so a URI and the remove flag can both be set.
            if (photoUri == null)
            {
                this.removePhotoUri = true;
            } else
            {
                this.photoUri = photoUri;
            }
            return this;
        }

        /**
         * The int argument is ignored. This behaves like the no-argument constructor.
         */
        public Builder(int i) {}
    }
}
