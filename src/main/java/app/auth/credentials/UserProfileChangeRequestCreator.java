/*
 * Rebuilds a UserProfileChangeRequest from a SafeParcelable-encoded Parcel. Field 2 maps to the
 * display name, 3 to the photo URL, 4 to the remove-display-name flag and 5 to the remove-photo
 * flag. Field 1 has no branch, so it is skipped like any unknown id.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class UserProfileChangeRequestCreator implements Parcelable.Creator {
    public UserProfileChangeRequestCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String displayName = null;
        // Flags default to false and strings to null when their fields are absent. For example, a
        // parcel with only field 2 sets a name and removes nothing.
        boolean removeDisplayName = false;
        boolean removePhotoUri = false;
        String photoUrl = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16-bit field id, and the full header int still
            // carries the size.
            char fieldId = (char) readInt;
            if (fieldId == 2) {
                displayName = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 3) {
                photoUrl = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 4) {
                removeDisplayName = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                removePhotoUri = SafeParcelReader.readBoolean(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 2 through 5 in order: name, photo URL, then the two remove
        // flags.
        return new UserProfileChangeRequest(displayName, photoUrl, removeDisplayName, removePhotoUri);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserProfileChangeRequest[size];
    }

    public UserProfileChangeRequestCreator(int unused) {
    }
}
