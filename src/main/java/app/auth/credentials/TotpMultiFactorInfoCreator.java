/*
 * Rebuilds a TotpMultiFactorInfo from a SafeParcelable-encoded Parcel. Ids 1 to 4 map to uid,
 * display name, enrollment timestamp and a nested TOTP info object, and other ids are skipped.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzagr;

public final class TotpMultiFactorInfoCreator implements Parcelable.Creator {
    public TotpMultiFactorInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String uid = null;
        String displayName = null;
        zzagr totpInfo = null;
        // Absent fields leave the uid, name and info null and the timestamp at 0.
        long enrollmentTimestamp = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16-bit field id, and the full header int still
            // carries the size the reader needs.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                uid = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 2) {
                displayName = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 3) {
                enrollmentTimestamp = SafeParcelReader.readLong(parcel, readInt);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                // Field 4 is a nested parcelable, decoded by zzagr's own CREATOR from the bytes
                // covered by this field's header.
                totpInfo = SafeParcelReader.createParcelable(parcel, readInt, zzagr.CREATOR);
            }
        }
        // Fails with a parse error unless reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TotpMultiFactorInfo(uid, displayName, enrollmentTimestamp, totpInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TotpMultiFactorInfo[size];
    }

    public TotpMultiFactorInfoCreator(int unused) {
    }
}
