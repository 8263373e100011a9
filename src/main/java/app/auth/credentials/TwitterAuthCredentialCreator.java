/*
 * Reads a Twitter credential back from a SafeParcel. It walks the fields up to the object's end
 * and keeps only ids 1 and 2.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * This creator builds TwitterAuthCredential objects from the strings in ids 1 and 2.
 */
public final class TwitterAuthCredentialCreator implements Parcelable.Creator {
    public TwitterAuthCredentialCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Gives the end offset of this object, and the loop reads headers until the position
        // reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String token = null;
        String secret = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits, which hold the field id. The full int still
            // goes to each reader so it can find the field's size.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                token = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId != 2) {
                // Skipping any id other than 1 or 2 moves past that field's bytes, so the loop
                // stays aligned on the next header.
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                secret = SafeParcelReader.createString(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Either value may be null if its field was absent.
        return new TwitterAuthCredential(token, secret);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TwitterAuthCredential[size];
    }

    public TwitterAuthCredentialCreator(int unused) {
    }
}
