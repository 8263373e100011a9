/*
 * Rebuilds a DefaultOAuthCredential from a SafeParcel-formatted Parcel. It reads the object header
 * to find the end offset, then reads field headers in a loop and sends ids 1 through 7 to locals.
 * Id 4 is decoded as a nested parcelable through zzagt.CREATOR, and every other known id is a
 * string. Unknown ids are skipped, and any id that never appears leaves its local null before the
 * final end-of-object check.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzagt;

public final class DefaultOAuthCredentialCreator implements Parcelable.Creator {
    public DefaultOAuthCredentialCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset marks where this object's fields stop, and the loop below reads
        // only up to it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // All seven locals start as null, so a parcel missing any id still builds a credential,
        // with null in that position.
        String providerId = null;
        String idToken = null;
        String accessToken = null;
        zzagt webSignInCredential = null;
        String pendingToken = null;
        String secret = null;
        String rawNonce = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    providerId = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    idToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    accessToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    // The nested object is rebuilt by zzagt.CREATOR from the bytes covered by this
                    // field's header.
                    webSignInCredential = SafeParcelReader.createParcelable(parcel, header, zzagt.CREATOR);
                    break;
                case 5:
                    pendingToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    secret = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    rawNonce = SafeParcelReader.createString(parcel, header);
                    break;
                // Unrecognised ids are skipped by the size in their header, which keeps the next
                // header read aligned.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end offset, for example when a field
        // overran its size.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The seven values are passed in id order, so DefaultOAuthCredential's parameters must stay in
        // the order of ids 1 to 7.
        return new DefaultOAuthCredential(providerId, idToken, accessToken, webSignInCredential, pendingToken, secret, rawNonce);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed array of the requested length with every slot null.
        return new DefaultOAuthCredential[i];
    }

    /**
     * The marker argument is ignored; this is equivalent to the no-argument constructor.
     */
    public DefaultOAuthCredentialCreator(int marker) {
    }
}
