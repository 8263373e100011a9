package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class PhoneAuthCredentialCreator implements Parcelable.Creator {
    public PhoneAuthCredentialCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end offset of this object. Fields are read until the position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String sessionInfo = null;
        String smsCode = null;
        String phoneNumber = null;
        String temporaryProof = null;
        // Absent fields keep these defaults: null strings and false.
        boolean autoCreate = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header int. The full int is passed on to each
            // reader.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                sessionInfo = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 2) {
                smsCode = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 4) {
                phoneNumber = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 5) {
                autoCreate = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (fieldId != 6) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                temporaryProof = SafeParcelReader.createString(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The string from id 6 is passed last, after the autoCreate from id 5.
        return new PhoneAuthCredential(sessionInfo, smsCode, phoneNumber, autoCreate, temporaryProof);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PhoneAuthCredential[size];
    }

    public PhoneAuthCredentialCreator(int unused) {
    }
}
