/*
 * Rebuilds a SavePasswordResult from a SafeParcel parcel, taking field 1 as the PendingIntent and
 * skipping any other field.
 */
package auth.identity;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavePasswordResultCreator implements Parcelable.Creator<SavePasswordResult> {

    public SavePasswordResultCreator() {}

    @Override
    public SavePasswordResult createFromParcel(Parcel parcel) {
        // Returns the end position of this object's data.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int fieldId = parcel.readInt();
            // The low 16 bits of the header are the field id; the full header is passed to the
            // reader calls, which need its size part.
            char c = (char) fieldId;
            if (c != 1) {
                SafeParcelReader.skipUnknownField(parcel, fieldId);
            } else {
                pendingIntent = SafeParcelReader.createParcelable(parcel, fieldId, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // If field 1 was absent, the null intent makes the constructor throw.
        return new SavePasswordResult(pendingIntent);
    }

    @Override
    public SavePasswordResult[] newArray(int size) {
        return new SavePasswordResult[size];
    }

    // The argument is ignored.
    public SavePasswordResultCreator(int unused) {}
}
