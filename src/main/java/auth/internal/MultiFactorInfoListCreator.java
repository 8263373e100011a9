/*
 * Reads a MultiFactorInfoList from a safe-parcel: id 1 gives the phone factors, id 2 gives the
 * TOTP factors, and any other id is skipped.
 */
package auth.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.auth.credentials.TotpMultiFactorInfo;
import app.auth.credentials.PhoneMultiFactorInfo;

public final class MultiFactorInfoListCreator implements Parcelable.Creator {
        public MultiFactorInfoListCreator() {
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                List<PhoneMultiFactorInfo> phoneFactors = null;
                List<TotpMultiFactorInfo> totpFactors = null;
                while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        // The char cast keeps the 16-bit field id; the full header still goes to
                        // the reader for the length.
                        char c = (char) header;
                        if (c == 1) {
                                phoneFactors = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
                        } else {
                                if (c != 2) {
                                        SafeParcelReader.skipUnknownField(parcel, header);
                                } else {
                                        totpFactors = SafeParcelReader.createTypedList(parcel, header, TotpMultiFactorInfo.CREATOR);
                                }
                        }
                }
                // Throws unless reading stopped exactly at the object's end.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Absent lists are passed as null, and the constructor turns them into empty
                // lists.
                return new MultiFactorInfoList(phoneFactors, totpFactors);
        }

        @Override
        public final Object[] newArray(int i) {
                return new MultiFactorInfoList[i];
        }

        public MultiFactorInfoListCreator(int i) {
        }
}
