package auth.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.auth.credentials.IdpCredentialResult;
import app.auth.credentials.OAuthCredential2;
import app.auth.credentials.TokenResult;

/**
 * Parcelable creator for SignInRequest. Field ids 1 to 6 map, in order, to the six constructor
 * arguments.
 */
public final class SignInRequestCreator implements Parcelable.Creator {
        public SignInRequestCreator() {
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
                // The returned end position bounds the field loop and is checked again after it.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList arrayList = null;
                DefaultMultiFactorSession defaultMultiFactorSession = null;
                String str = null;
                OAuthCredential2 oAuthCredential2 = null;
                DefaultFirebaseUser defaultFirebaseUser = null;
                ArrayList arrayList2 = null;
                while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        // The switch uses the field id from the low 16 bits of the header. The
                        // higher bits are left for the ParcelReader calls to interpret.
                        switch ((char) header) {
                                case 1:
                                        arrayList = SafeParcelReader.createTypedList(parcel, header, TokenResult.CREATOR);
                                        break;
                                case 2:
                                        // readParcelable is cast to the expected type. A parcel
                                        // holding another type at this id fails here.
                                        defaultMultiFactorSession = (DefaultMultiFactorSession) SafeParcelReader.createParcelable(parcel, header, DefaultMultiFactorSession.CREATOR);
                                        break;
                                case 3:
                                        str = SafeParcelReader.createString(parcel, header);
                                        break;
                                case 4:
                                        oAuthCredential2 = (OAuthCredential2) SafeParcelReader.createParcelable(parcel, header, OAuthCredential2.CREATOR);
                                        break;
                                case 5:
                                        defaultFirebaseUser = (DefaultFirebaseUser) SafeParcelReader.createParcelable(parcel, header, DefaultFirebaseUser.CREATOR);
                                        break;
                                case 6:
                                        arrayList2 = SafeParcelReader.createTypedList(parcel, header, IdpCredentialResult.CREATOR);
                                        break;
                                default:
                                        // Unrecognised ids are skipped, so extra fields do not
                                        // stop the read.
                                        SafeParcelReader.skipUnknownField(parcel, header);
                                        break;
                        }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Any field not present in the parcel is passed to the constructor as null.
                return new SignInRequest(arrayList, defaultMultiFactorSession, str, oAuthCredential2, defaultFirebaseUser, arrayList2);
        }

        @Override
        public final Object[] newArray(int i) {
                return new SignInRequest[i];
        }

        public SignInRequestCreator(int i) {
        }
}
