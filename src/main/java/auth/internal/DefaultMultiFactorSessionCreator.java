package auth.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.auth.credentials.IdpCredentialResult;
import app.auth.credentials.TokenResult;

/**
 * Parcelable creator for DefaultMultiFactorSession. Ids 1 to 5 match the fields written by
 * writeToParcel.
 */
public final class DefaultMultiFactorSessionCreator implements Parcelable.Creator {
        public DefaultMultiFactorSessionCreator() {
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
                // The returned end position bounds the loop and is checked again after it.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String str = null;
                String str2 = null;
                ArrayList arrayList = null;
                ArrayList arrayList2 = null;
                DefaultFirebaseUser defaultFirebaseUser = null;
                while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        // The low 16 bits of the header carry the field id.
                        char c = (char) header;
                        if (c == 1) {
                                str = SafeParcelReader.createString(parcel, header);
                        } else if (c == 2) {
                                str2 = SafeParcelReader.createString(parcel, header);
                        } else if (c == 3) {
                                arrayList = SafeParcelReader.createTypedList(parcel, header, TokenResult.CREATOR);
                        } else if (c == 4) {
                                arrayList2 = SafeParcelReader.createTypedList(parcel, header, IdpCredentialResult.CREATOR);
                        } else if (c != 5) {
                                // Ids other than 1 to 5 are skipped so that extra fields do not
                                // break the read.
                                SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                                defaultFirebaseUser = (DefaultFirebaseUser) SafeParcelReader.createParcelable(parcel, header, DefaultFirebaseUser.CREATOR);
                        }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Fields missing from the parcel stay null. Unlike MultiFactorInfoList, these
                // lists are not replaced with empty ones.
                return new DefaultMultiFactorSession(str, str2, arrayList, arrayList2, defaultFirebaseUser);
        }

        @Override
        public final Object[] newArray(int i) {
                return new DefaultMultiFactorSession[i];
        }

        public DefaultMultiFactorSessionCreator(int i) {
        }
}
