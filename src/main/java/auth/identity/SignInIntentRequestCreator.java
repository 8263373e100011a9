/*
 * Rebuilds a SignInIntentRequest from a SafeParcelable parcel: four strings, a flag and a theme,
 * read by id in any order, with unknown ids skipped until the object's end.
 */
package auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a SignInIntentRequest by the field ids 1 to 6 that its writeToParcel uses. */
public final class SignInIntentRequestCreator implements Parcelable.Creator<SignInIntentRequest> {
    // The argument is ignored.
    public SignInIntentRequestCreator(int unused) {}

    @Override
    public SignInIntentRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields stay at these defaults: null strings, verifiedPhone false, theme 0.
        String serverClientId = null, hostedDomain = null, sessionId = null, nonce = null;
        boolean verifiedPhone = false;
        int theme = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id.
            switch ((char) header) {
                case 1: serverClientId = SafeParcelReader.createString(parcel, header); break;
                case 2: hostedDomain = SafeParcelReader.createString(parcel, header); break;
                case 3: sessionId = SafeParcelReader.createString(parcel, header); break;
                case 4: nonce = SafeParcelReader.createString(parcel, header); break;
                // readBoolean reads the field's int value and treats any nonzero value as true.
                case 5: verifiedPhone = SafeParcelReader.readBoolean(parcel, header); break;
                case 6: theme = SafeParcelReader.readInt(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow field ids 1 to 6 in order.
        return new SignInIntentRequest(serverClientId, hostedDomain, sessionId, nonce, verifiedPhone, theme);
    }

    @Override
    public SignInIntentRequest[] newArray(int size) {
        return new SignInIntentRequest[size];
    }
}
