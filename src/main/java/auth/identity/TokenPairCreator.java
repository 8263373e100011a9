package auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class TokenPairCreator implements Parcelable.Creator {
    public TokenPairCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = ParcelReader.readObjectHeader(parcel);

        boolean booleanValue = false;
        String stringValue = null;

        // Fields may arrive in any order; unknown ids are skipped, and absent fields stay false or
        // null.
        while (parcel.dataPosition() < endPosition) {
            int field = parcel.readInt();

            // The char cast keeps the low 16 bits as the field id; the full int goes to the
            // reader.
            switch ((char) field) {
                case 1:
                    booleanValue = ParcelReader.readBoolean(parcel, field);

                    break;
                case 2:
                    stringValue = ParcelReader.readString(parcel, field);

                    break;
                default:
                    ParcelReader.skipField(parcel, field);

                    break;
            }
        }

        ParcelReader.ensureAtEnd(parcel, endPosition);

        return new RequestOptions.TokenPair(booleanValue, stringValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RequestOptions.TokenPair[size];
    }

    public TokenPairCreator(int i) {}
}
