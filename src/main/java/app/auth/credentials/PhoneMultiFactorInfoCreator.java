/*
 * Rebuilds a PhoneMultiFactorInfo from a SafeParcelable-encoded Parcel. It reads the object header
 * to find where the object ends, then loops over tagged fields. Ids 1 to 4 map to uid, display
 * name, enrollment timestamp and phone number, and any other id is skipped.
 */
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

        String uid = null;
        String displayName = null;
        String phoneNumber = null;
        // If a field is absent, the strings stay null and the long stays zero.
        long enrollmentTimestamp = 0;

        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Each field header keeps the field id in its low 16 bits, which the char cast
            // extracts. The full int is still passed to the reader so it can find the field's
            // size.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                uid = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 2) {
                displayName = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 3) {
                enrollmentTimestamp = SafeParcelReader.readLong(parcel, readInt);
            } else if (fieldId != 4) {
                // Skipping by the header's size keeps the position aligned, so unknown fields
                // written by a newer encoder do not break decoding.
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                phoneNumber = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Fails with a parse error unless reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PhoneMultiFactorInfo(uid, displayName, enrollmentTimestamp, phoneNumber);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PhoneMultiFactorInfo[size];
    }

    public PhoneMultiFactorInfoCreator(int unused) {
    }
}
