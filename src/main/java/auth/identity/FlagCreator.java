package auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class FlagCreator implements Parcelable.Creator {
    public FlagCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = ParcelReader.readObjectHeader(parcel);

        boolean booleanValue = false;

        while (parcel.dataPosition() < endPosition) {
            int field = parcel.readInt();

            // Only id 1, taken from the low 16 bits, is read; other ids are skipped and a missing
            // flag stays false.
            if (((char) field) == 1) {
                booleanValue = ParcelReader.readBoolean(parcel, field);
            } else {
                ParcelReader.skipField(parcel, field);
            }
        }

        // Fails if the reads did not end exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, endPosition);

        return new RequestOptions.Flag(booleanValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RequestOptions.Flag[size];
    }

    public FlagCreator(int i) {}
}
