/*
 * Rebuilds a DefaultMultiFactorResolver from a safe-parcel. It reads field headers until the
 * object's end offset, fills one local per known field id and passes all six to the resolver
 * constructor. Unknown ids are skipped, so a parcel with extra fields still reads. Fields that
 * never appear stay null.
 */
package auth.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.auth.credentials.TotpMultiFactorInfo;
import app.auth.credentials.DefaultOAuthCredential;
import app.auth.credentials.PhoneMultiFactorInfo;

/**
 * Parcelable creator for DefaultMultiFactorResolver. Field ids 1 to 6 map, in order, to the six constructor
 * arguments.
 */
public final class DefaultMultiFactorResolverCreator implements Parcelable.Creator {
        public DefaultMultiFactorResolverCreator() {
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
                // Reads the object header and returns the offset where this object's data ends;
                // the loop stops there.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                List<PhoneMultiFactorInfo> phoneFactors = null;
                DefaultMultiFactorSession session = null;
                String firebaseAppName = null;
                DefaultOAuthCredential credential = null;
                DefaultFirebaseUser user = null;
                List<TotpMultiFactorInfo> totpFactors = null;
                while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        // The low 16 bits of the header hold the field id, and the char cast keeps
                        // just those bits. The full header goes to the reader so it can find the
                        // field's length.
                        switch ((char) header) {
                                case 1:
                                        // If an id appears twice, the later value replaces the
                                        // earlier one.
                                        phoneFactors = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
                                        break;
                                case 2:
                                        session = SafeParcelReader.createParcelable(parcel, header, DefaultMultiFactorSession.CREATOR);
                                        break;
                                case 3:
                                        firebaseAppName = SafeParcelReader.createString(parcel, header);
                                        break;
                                case 4:
                                        credential = SafeParcelReader.createParcelable(parcel, header, DefaultOAuthCredential.CREATOR);
                                        break;
                                case 5:
                                        user = SafeParcelReader.createParcelable(parcel, header, DefaultFirebaseUser.CREATOR);
                                        break;
                                case 6:
                                        totpFactors = SafeParcelReader.createTypedList(parcel, header, TotpMultiFactorInfo.CREATOR);
                                        break;
                                default:
                                        SafeParcelReader.skipUnknownField(parcel, header);
                                        break;
                        }
                }
                // Throws if reading did not stop exactly at the end offset, so a bad field length
                // is reported instead of leaving the parcel misaligned.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new DefaultMultiFactorResolver(phoneFactors, session, firebaseAppName, credential, user, totpFactors);
        }

        @Override
        public final Object[] newArray(int i) {
                // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
                return new DefaultMultiFactorResolver[i];
        }

        public DefaultMultiFactorResolverCreator(int i) {
        }
}
