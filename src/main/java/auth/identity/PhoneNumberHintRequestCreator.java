/*
 * Rebuilds a PhoneNumberHintRequest from a SafeParcelable parcel, keeping only field 1 and
 * skipping every other id up to the object's end.
 */
package auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a PhoneNumberHintRequest: field 1 is the theme. */
public final class PhoneNumberHintRequestCreator implements Parcelable.Creator<PhoneNumberHintRequest> {
    // The argument is ignored.
    public PhoneNumberHintRequestCreator(int unused) {}

    @Override
    public PhoneNumberHintRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 when the parcel has no field 1.
        int theme = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Compares the low 16 bits of the header, which hold the field id.
            if ((char) header == 1) {
                theme = SafeParcelReader.readInt(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PhoneNumberHintRequest(theme);
    }

    @Override
    public PhoneNumberHintRequest[] newArray(int size) {
        return new PhoneNumberHintRequest[size];
    }
}
