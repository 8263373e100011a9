package auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class ResponseCreator implements Parcelable.Creator {
    public ResponseCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = ParcelReader.readObjectHeader(parcel);

        boolean booleanValue = false;
        byte[] bytes = null;
        String stringValue = null;

        // Fields may arrive in any order; unknown ids are skipped, and absent fields stay false or
        // null.
        while (parcel.dataPosition() < endPosition) {
            int field = parcel.readInt();

            // The char cast keeps the low 16 bits as the field id; the reader gets the whole int.
            switch ((char) field) {
                case 1:
                    booleanValue = ParcelReader.readBoolean(parcel, field);

                    break;
                case 2:
                    bytes = ParcelReader.readByteArray(parcel, field);

                    break;
                case 3:
                    stringValue = ParcelReader.readString(parcel, field);

                    break;
                default:
                    ParcelReader.skipField(parcel, field);

                    break;
            }
        }

        // Fails if the reads did not end exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, endPosition);

        return new RequestOptions.Response(booleanValue, bytes, stringValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RequestOptions.Response[size];
    }

    public ResponseCreator(int i) {}
}
