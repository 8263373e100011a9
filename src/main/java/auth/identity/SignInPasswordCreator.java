/*
 * Rebuilds a SignInPassword from a SafeParcel parcel, reading field 1 as the id and field 2 as the
 * password and skipping any other field.
 */
package auth.identity;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SignInPassword;

public final class SignInPasswordCreator implements Parcelable.Creator<SignInPassword> {

    public SignInPasswordCreator() {}

    @Override
    public SignInPassword createFromParcel(Parcel parcel) {
        // Both stay null when their field is absent from the parcel.
        String id = null;
        String password = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int fieldId = parcel.readInt();
            // The low 16 bits of the header are the field id; ids other than 1 and 2 are skipped
            // by their encoded size.
            char c = (char) fieldId;
            if (c != 1) {
                if (c != 2) {
                    SafeParcelReader.skipUnknownField(parcel, fieldId);
                } else {
                    password = SafeParcelReader.createString(parcel, fieldId);
                }
            } else {
                id = SafeParcelReader.createString(parcel, fieldId);
            }
        }
        // Throws unless reading ended exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInPassword(id, password);
    }

    @Override
    public SignInPassword[] newArray(int size) {
        return new SignInPassword[size];
    }

    // The argument is ignored.
    public SignInPasswordCreator(int unused) {}
}
