package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzagt;

public final class TwitterCredentialCreator implements Parcelable.Creator {
    public TwitterCredentialCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ml.b_2.i0(parcel);
        String field1 = null;
        String field2 = null;
        String field3 = null;
        zzagt field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        while (parcel.dataPosition() < end) {
            // Only id 4 is a nested parcelable, read with zzagt.CREATOR; every other known id is a
            // string.
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                // An id that never appears leaves its field null.
                case 1:
                    field1 = ml.b_2.G(parcel, header);
                    break;
                case 2:
                    field2 = ml.b_2.G(parcel, header);
                    break;
                case 3:
                    field3 = ml.b_2.G(parcel, header);
                    break;
                case 4:
                    field4 = ml.b_2.C(parcel, header, zzagt.CREATOR);
                    break;
                case 5:
                    field5 = ml.b_2.G(parcel, header);
                    break;
                case 6:
                    field6 = ml.b_2.G(parcel, header);
                    break;
                case 7:
                    field7 = ml.b_2.G(parcel, header);
                    break;
                default:
                    ml.b_2.h0(parcel, header);
                    break;
            }
        }
        ml.b_2.N(parcel, end);
        // The seven values are passed in id order, so OAuthCredential2's parameters must stay in
        // the order of ids 1 to 7.
        return new OAuthCredential2(field1, field2, field3, field4, field5, field6, field7);
    }

    @Override
    public final Object[] newArray(int i) {
        return new OAuthCredential2[i];
    }

    public TwitterCredentialCreator(int marker) {
    }
}
