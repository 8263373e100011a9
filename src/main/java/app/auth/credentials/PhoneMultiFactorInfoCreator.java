package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class PhoneMultiFactorInfoCreator implements Parcelable.Creator {
    public PhoneMultiFactorInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);

        String accessToken = null;
        String secondToken = null;
        String refreshToken = null;
        // If a field is absent, the tokens stay null and the long stays zero.
        long expiresInSeconds = 0;

        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header int. The full int goes to the reader.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                accessToken = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 2) {
                secondToken = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 3) {
                expiresInSeconds = SafeParcelReader.readLong(parcel, readInt);
            } else if (fieldId != 4) {
                // Ids 1 to 4 are read, and any other id is skipped.
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                refreshToken = SafeParcelReader.createString(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The order differs from the id order: the long from id 3 comes before the string from id
        // 4.
        return new PhoneMultiFactorInfo(accessToken, secondToken, expiresInSeconds, refreshToken);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PhoneMultiFactorInfo[size];
    }

    public PhoneMultiFactorInfoCreator(int unused) {
    }
}
