package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class PlayGamesCredentialCreator implements Parcelable.Creator {
    public PlayGamesCredentialCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String serverAuthCode = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only id 1 is read. Every other field is skipped.
            if (((char) readInt) != 1) {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                serverAuthCode = ParcelReader.createString(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // If id 1 was absent, the code stays null and the constructor throws.
        return new PlayGamesAuthCredential(serverAuthCode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlayGamesAuthCredential[size];
    }

    public PlayGamesCredentialCreator(int unused) {
    }
}
