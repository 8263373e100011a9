/*
 * Rebuilds an EmailAuthCredential from a parcel. It reads headers until the end position that
 * validateObjectHeader returns, fills each field by its id and skips ids it does not know.
 * ensureAtEnd then checks that reading stopped exactly at that end.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class EmailAuthCredentialCreator implements Parcelable.Creator {
    public EmailAuthCredentialCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String email = null;
        String password = null;
        String signInLink = null;
        String cachedState = null;
        boolean isForLinking = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            char fieldId = (char) header;
            // Ids 1 to 4 are strings and id 5 is a boolean; absent ids stay null or false.
            if (fieldId == 1) {
                // A repeated id overwrites the earlier value, so the last one in the parcel wins.
                email = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                password = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                signInLink = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 4) {
                cachedState = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                isForLinking = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The order of the arguments must match ids 1 to 5.
        return new EmailAuthCredential(email, password, signInLink, cachedState, isForLinking);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is sized as requested, and every element starts as null.
        return new EmailAuthCredential[i];
    }

    /**
     * The int argument is ignored; this builds the same stateless creator as the no-argument
     * constructor.
     */
    public EmailAuthCredentialCreator(int marker) {
    }
}
