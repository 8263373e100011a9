/*
 * Rebuilds an AuthorizationResult from a SafeParcelable-format parcel. The object header gives the
 * end position, each field header names its field, the matching reader consumes that field, and
 * unknown ids are skipped. Any field that never appears stays null.
 */
package auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

/** Reads an AuthorizationResult by the field ids 1 to 6 that its writeToParcel uses. */
public final class AuthorizationResultCreator implements Parcelable.Creator<AuthorizationResult> {
    // The argument is ignored.
    public AuthorizationResultCreator(int unused) {}

    @Override
    public AuthorizationResult createFromParcel(Parcel parcel) {
        // Reads the object header and returns the absolute offset where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String serverAuthCode = null, accessToken = null, idToken = null;
        List<String> scopes = null;
        GoogleSignInAccount account = null;
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id; the readers
            // use the whole header to find the field's size.
            switch ((char) header) {
                case 1: serverAuthCode = SafeParcelReader.createString(parcel, header); break;
                case 2: accessToken = SafeParcelReader.createString(parcel, header); break;
                case 3: idToken = SafeParcelReader.createString(parcel, header); break;
                case 4: scopes = SafeParcelReader.createStringList(parcel, header); break;
                case 5: account = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR); break;
                case 6: pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at end, for instance when a field's size ran past
        // it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthorizationResult(serverAuthCode, accessToken, idToken, scopes, account, pendingIntent);
    }

    @Override
    public AuthorizationResult[] newArray(int size) {
        return new AuthorizationResult[size];
    }
}
