/*
 * Rebuilds a PlayGamesAuthCredential from a SafeParcel. Only field id 1, the server auth code, is
 * read.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class PlayGamesAuthCredentialCreator implements Parcelable.Creator {
    public PlayGamesAuthCredentialCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the offset where this object ends, and the loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String serverAuthCode = null;
        while (parcel.dataPosition() < end) {
            // The field id is the low 16 bits of this header int.
            int readInt = parcel.readInt();
            // Only id 1 is read. Every other field is skipped.
            if (((char) readInt) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                serverAuthCode = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // If id 1 was absent, the code stays null and the constructor throws.
        return new PlayGamesAuthCredential(serverAuthCode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlayGamesAuthCredential[size];
    }

    public PlayGamesAuthCredentialCreator(int unused) {
    }
}
