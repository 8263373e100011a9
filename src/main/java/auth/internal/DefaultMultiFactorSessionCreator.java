/*
 * Reads a DefaultMultiFactorSession back from a safe-parcel. It walks the field headers up to the
 * recorded end, assigns each known id to a local, then calls the five-argument constructor.
 */
package auth.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.auth.credentials.TotpMultiFactorInfo;
import app.auth.credentials.PhoneMultiFactorInfo;

public final class DefaultMultiFactorSessionCreator implements Parcelable.Creator {
        public DefaultMultiFactorSessionCreator() {
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String idToken = null;
                String pendingCredential = null;
                List<PhoneMultiFactorInfo> phoneMultiFactorInfoList = null;
                List<TotpMultiFactorInfo> totpMultiFactorInfoList = null;
                DefaultFirebaseUser firebaseUser = null;
                while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        // The char cast keeps the 16-bit field id from the header; the full header
                        // still goes to the reader for the length.
                        char c = (char) header;
                        if (c == 1) {
                                idToken = SafeParcelReader.createString(parcel, header);
                        } else if (c == 2) {
                                pendingCredential = SafeParcelReader.createString(parcel, header);
                        } else if (c == 3) {
                                phoneMultiFactorInfoList = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
                        } else if (c == 4) {
                                totpMultiFactorInfoList = SafeParcelReader.createTypedList(parcel, header, TotpMultiFactorInfo.CREATOR);
                        } else if (c != 5) {
                                SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                                firebaseUser = SafeParcelReader.createParcelable(parcel, header, DefaultFirebaseUser.CREATOR);
                        }
                }
                // Throws if the read position does not land exactly on the end offset.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Fields missing from the parcel arrive as null, and the constructor keeps them
                // null. A repeated id keeps its last value.
                return new DefaultMultiFactorSession(idToken, pendingCredential, phoneMultiFactorInfoList, totpMultiFactorInfoList, firebaseUser);
        }

        @Override
        public final Object[] newArray(int i) {
                return new DefaultMultiFactorSession[i];
        }

        public DefaultMultiFactorSessionCreator(int i) {
        }
}
