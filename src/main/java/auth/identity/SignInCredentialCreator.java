package auth.identity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import em.x_2;

import ml.ParcelReader;

public final class SignInCredentialCreator implements Parcelable.Creator<SignInCredential> {

    public SignInCredentialCreator() {}

    @Override
    public SignInCredential createFromParcel(Parcel parcel) {
        // Fields are read until the end position from the header check. They may come in any
        // order, and a repeated id keeps the last value.
        int i = ParcelReader.validateObjectHeader(parcel);
        String id = null;
        String displayName = null;
        String givenName = null;
        String familyName = null;
        Uri profilePictureUri = null;
        String password = null;
        String googleIdToken = null;
        String phoneNumber = null;
        x_2 publicKeyCredential = null;

        while (parcel.dataPosition() < i) {
            int fieldId = parcel.readInt();
            // Only the low 16 bits choose the case; the full int goes to the reader.
            char c = (char) fieldId;
            switch (c) {
                case 1:
                    id = ParcelReader.readString(parcel, fieldId);
                    break;
                case 2:
                    displayName = ParcelReader.readString(parcel, fieldId);
                    break;
                case 3:
                    givenName = ParcelReader.readString(parcel, fieldId);
                    break;
                case 4:
                    familyName = ParcelReader.readString(parcel, fieldId);
                    break;
                case 5:
                    profilePictureUri =
                            ParcelReader.readParcelable(parcel, fieldId, Uri.CREATOR);
                    break;
                case 6:
                    password = ParcelReader.readString(parcel, fieldId);
                    break;
                case 7:
                    googleIdToken = ParcelReader.readString(parcel, fieldId);
                    break;
                case 8:
                    phoneNumber = ParcelReader.readString(parcel, fieldId);
                    break;
                case 9:
                    publicKeyCredential =
                            ParcelReader.readParcelable(parcel, fieldId, x_2.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected.
                    ParcelReader.skipUnknownField(parcel, fieldId);
            }
        }
        // A missing or empty field 1 leaves id unusable, and the SignInCredential constructor then
        // throws.
        ParcelReader.finishObjectHeader(parcel, i);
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
        return new SignInCredential[size];
    }

    // The argument is ignored.
    public SignInCredentialCreator(int unused) {}
}
