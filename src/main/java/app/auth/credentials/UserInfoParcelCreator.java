package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserInfoParcelCreator implements Parcelable.Creator {
    public UserInfoParcelCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ml.b_2.i0(parcel);
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        boolean field5 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            char fieldId = (char) header;
            // Ids 1 to 4 are strings and id 5 is a boolean; absent ids stay null or false.
            if (fieldId == 1) {
                field1 = ml.b_2.G(parcel, header);
            } else if (fieldId == 2) {
                field2 = ml.b_2.G(parcel, header);
            } else if (fieldId == 3) {
                field3 = ml.b_2.G(parcel, header);
            } else if (fieldId == 4) {
                field4 = ml.b_2.G(parcel, header);
            } else if (fieldId != 5) {
                ml.b_2.h0(parcel, header);
            } else {
                field5 = ml.b_2.P(parcel, header);
            }
        }
        ml.b_2.N(parcel, end);
        // The order of the arguments must match ids 1 to 5.
        return new SimpleUserInfo(field1, field2, field3, field4, field5);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SimpleUserInfo[i];
    }

    public UserInfoParcelCreator(int marker) {
    }
}
