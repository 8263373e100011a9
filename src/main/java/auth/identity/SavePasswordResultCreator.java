package auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import ml.ParcelReader;

public final class SavePasswordResultCreator implements Parcelable.Creator<SavePasswordResult> {

    public SavePasswordResultCreator() {}

    @Override
    public SavePasswordResult createFromParcel(Parcel parcel) {
        // Fields are read up to the end position returned by the header check.
        int i = ParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < i) {
            int fieldId = parcel.readInt();
            // Only the low 16 bits pick the field; the whole int is passed on to the reader.
            char c = (char) fieldId;
            if (c != 1) {
                ParcelReader.skipUnknownField(parcel, fieldId);
            } else {
                pendingIntent = ParcelReader.readParcelable(parcel, fieldId, PendingIntent.CREATOR);
            }
        }
        // If field 1 never arrives, the null intent is rejected by the SavePasswordResult
        // constructor.
        ParcelReader.finishObjectHeader(parcel, i);
        return new SavePasswordResult(pendingIntent);
    }

    @Override
    public SavePasswordResult[] newArray(int size) {
        return new SavePasswordResult[size];
    }

    // The argument is ignored.
    public SavePasswordResultCreator(int unused) {}
}
