/*
 * Rebuilds a ProviderUserInfo from a SafeParcel-encoded Parcel. It reads field headers up to the
 * end position in the object header and stores each value by field id: ids 1 to 6 and 8 are
 * strings, and id 7 is the email-verified boolean. Fields missing from the parcel leave their
 * string null and emailVerified false.
 */
package auth.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class ProviderUserInfoCreator implements Parcelable.Creator {
    public ProviderUserInfoCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String rawUserInfo = null;
        boolean emailVerified = false;
        String phoneNumber = null;
        String email = null;
        String photoUrl = null;
        String displayName = null;
        String providerId = null;
        String uid = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits, the field id. Unknown ids are skipped,
            // so parcels carrying extra fields still read.
            switch ((char) header) {
                case 1:
                    uid = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    providerId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    photoUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    email = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    phoneNumber = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    emailVerified = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    rawUserInfo = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // ensureAtEnd throws if reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments are not in id order: email (id 5) is passed third, ahead of photoUrl (id
        // 4) and displayName (id 3).
        return new ProviderUserInfo(uid, providerId, email, photoUrl, displayName, phoneNumber, emailVerified, rawUserInfo);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProviderUserInfo[i];
    }

    public ProviderUserInfoCreator(int i) {}
}
