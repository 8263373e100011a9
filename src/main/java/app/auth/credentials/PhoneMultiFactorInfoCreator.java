package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class PhoneMultiFactorInfoCreator implements Parcelable.Creator {
    public PhoneMultiFactorInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end offset of this object. Fields are read until the position reaches it.
        int end = ParcelReader.validateObjectHeader(parcel);
        String firstValue = null;
        String secondValue = null;
        String thirdValue = null;
        String lastValue = null;
        // Absent fields keep these defaults: null strings and false.
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header int. The full int is passed on to each
            // reader.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                firstValue = ParcelReader.createString(parcel, readInt);
            } else if (fieldId == 2) {
                secondValue = ParcelReader.createString(parcel, readInt);
            } else if (fieldId == 4) {
                thirdValue = ParcelReader.createString(parcel, readInt);
            } else if (fieldId == 5) {
                flag = ParcelReader.readBoolean(parcel, readInt);
            } else if (fieldId != 6) {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                lastValue = ParcelReader.createString(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The string from id 6 is passed last, after the flag from id 5.
        return new PhoneMultiFactorInfo(firstValue, secondValue, thirdValue, flag, lastValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PhoneMultiFactorInfo[size];
    }

    public PhoneMultiFactorInfoCreator(int unused) {
    }
}
