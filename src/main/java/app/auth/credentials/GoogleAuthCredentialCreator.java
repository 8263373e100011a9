/*
 * Reads a GoogleAuthCredential back from a SafeParcel. Field 1 becomes the ID token and field 2
 * the access token, and any other field is skipped. A field left out stays null when passed to the
 * constructor.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

/** Creates {@link GoogleAuthCredential} instances from a parcel. */
public final class GoogleAuthCredentialCreator implements Parcelable.Creator {

    public GoogleAuthCredentialCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // position holds the end offset of this object's data, which bounds the loop and the final
        // check.
        int position = SafeParcelReader.validateObjectHeader(parcel);
        String idToken = null;
        String accessToken = null;

        while(parcel.dataPosition() < position) {
            int pos = parcel.readInt();
            switch((char)pos) {
                case 1:
                    idToken = SafeParcelReader.createString(parcel, pos);
                    break;
                case 2:
                    accessToken = SafeParcelReader.createString(parcel, pos);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, pos);
            }
        }

        // ensureAtEnd throws if the read position does not land exactly on that end offset.
        SafeParcelReader.ensureAtEnd(parcel, position);
        return new GoogleAuthCredential(idToken, accessToken);
    }

    @Override
    public Object[] newArray(int pos) {
        return new GoogleAuthCredential[pos];
    }

    public GoogleAuthCredentialCreator(int i) {
    }
}
