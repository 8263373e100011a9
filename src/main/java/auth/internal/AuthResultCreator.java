/*
 * Rebuilds an AuthResult from a SafeParcel-encoded Parcel. createFromParcel reads field headers up
 * to the end position in the object header and fills the user, additional user info and OAuth
 * credential by field id. Any of the three that is absent stays null when passed to the AuthResult
 * constructor.
 */
package auth.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import app.auth.credentials.DefaultOAuthCredential;

public final class AuthResultCreator implements Parcelable.Creator {
    public AuthResultCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel) {
        DefaultFirebaseUser defaultFirebaseUser = null;
        DefaultAdditionalUserInfo additionalUserInfo = null;
        DefaultOAuthCredential credential = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits, which SafeParcel uses as the field id.
            // Ids other than 1 to 3 are skipped rather than rejected.
            switch ((char) header) {
                case 1:
                    defaultFirebaseUser = SafeParcelReader.createParcelable(parcel, header, DefaultFirebaseUser.CREATOR);
                    break;
                case 2:
                    additionalUserInfo = SafeParcelReader.createParcelable(parcel, header, DefaultAdditionalUserInfo.CREATOR);
                    break;
                case 3:
                    credential = SafeParcelReader.createParcelable(parcel, header, DefaultOAuthCredential.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // ensureAtEnd throws if reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthResult(defaultFirebaseUser, additionalUserInfo, credential);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AuthResult[i];
    }

    /**
     * The int is ignored, so this builds the same object as the no-argument constructor.
     */
    public AuthResultCreator(int i) {}
}
