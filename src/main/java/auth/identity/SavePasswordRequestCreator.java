/*
 * Rebuilds a SavePasswordRequest from a SafeParcelable parcel. Fields 1 to 3 are read by id,
 * others are skipped until the object's end, and the three values are then passed to the
 * constructor.
 */
package auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a SavePasswordRequest: 1 the password credential, 2 the session id, 3 the theme. */
public final class SavePasswordRequestCreator implements Parcelable.Creator<SavePasswordRequest> {
    // The argument is ignored.
    public SavePasswordRequestCreator(int unused) {}

    @Override
    public SavePasswordRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields leave password and sessionId null and theme 0.
        SignInPassword password = null;
        String sessionId = null;
        int theme = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Switching on the low 16 bits of the header selects by field id; the readers take the
            // full header to find the size.
            switch ((char) header) {
                case 1: password = SafeParcelReader.createParcelable(parcel, header, SignInPassword.CREATOR); break;
                case 2: sessionId = SafeParcelReader.createString(parcel, header); break;
                case 3: theme = SafeParcelReader.readInt(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SavePasswordRequest(password, sessionId, theme);
    }

    @Override
    public SavePasswordRequest[] newArray(int size) {
        return new SavePasswordRequest[size];
    }
}
