/*
 * Rebuilds a SignInCredential from a SafeParcel parcel by scanning field headers until the
 * object's end. Each known id from 1 to 9 is stored in a local, and all nine locals are then
 * passed to the constructor.
 */
package auth.identity;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;

public final class SignInCredentialCreator implements Parcelable.Creator<SignInCredential> {

    public SignInCredentialCreator() {}

    @Override
    public SignInCredential createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each field defaults to null, which is how an optional field omitted from the parcel is
        // represented.
        String id = null;
        String displayName = null;
        String givenName = null;
        String familyName = null;
        Uri profilePictureUri = null;
        String password = null;
        String googleIdToken = null;
        String phoneNumber = null;
        PublicKeyCredential publicKeyCredential = null;

        while (parcel.dataPosition() < end) {
            int fieldId = parcel.readInt();
            // The low 16 bits of the header are the field id that the switch selects on.
            char c = (char) fieldId;
            switch (c) {
                case 1:
                    id = SafeParcelReader.createString(parcel, fieldId);
                    break;
                case 2:
                    displayName = SafeParcelReader.createString(parcel, fieldId);
                    break;
                case 3:
                    givenName = SafeParcelReader.createString(parcel, fieldId);
                    break;
                case 4:
                    familyName = SafeParcelReader.createString(parcel, fieldId);
                    break;
                case 5:
                    // Uri and PublicKeyCredential are nested parcelables, each read with its own
                    // creator.
                    profilePictureUri =
                            SafeParcelReader.createParcelable(parcel, fieldId, Uri.CREATOR);
                    break;
                case 6:
                    password = SafeParcelReader.createString(parcel, fieldId);
                    break;
                case 7:
                    googleIdToken = SafeParcelReader.createString(parcel, fieldId);
                    break;
                case 8:
                    phoneNumber = SafeParcelReader.createString(parcel, fieldId);
                    break;
                case 9:
                    publicKeyCredential =
                            SafeParcelReader.createParcelable(parcel, fieldId, PublicKeyCredential.CREATOR);
                    break;
                // Unknown ids are skipped by their encoded size, so a parcel with extra fields can
                // still be read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldId);
            }
        }
        // Throws unless the read position lands exactly on the end taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor throws if field 1 was missing or empty, so such a parcel yields no
        // credential.
        SignInCredential signInCredential =
                new SignInCredential(
                        id,
                        displayName,
                        givenName,
                        familyName,
                        profilePictureUri,
                        password,
                        googleIdToken,
                        phoneNumber,
                        publicKeyCredential);
        return signInCredential;
    }

    @Override
    public SignInCredential[] newArray(int size) {
        // Array factory required by Parcelable.Creator; its slots start out null.
        return new SignInCredential[size];
    }

    // The argument is ignored.
    public SignInCredentialCreator(int unused) {}
}
