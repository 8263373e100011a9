package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

/**
 * Reads a ProviderUserInfo by field id. Ids 1 to 8 are uid, providerId, displayName, photoUrl,
 * email, phoneNumber, emailVerified and rawUserInfo.
 */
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
        // A missing string stays null and a missing emailVerified stays false. Unknown ids are
        // skipped.
        int end = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    uid = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    providerId = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    displayName = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    photoUrl = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    email = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    phoneNumber = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    emailVerified = ParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    rawUserInfo = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        // The constructor order differs from the id order: email and photoUrl come before
        // displayName. Keep this order when adding fields.
        return new ProviderUserInfo(uid, providerId, email, photoUrl, displayName, phoneNumber, emailVerified, rawUserInfo);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProviderUserInfo[i];
    }

    public ProviderUserInfoCreator(int i) {}
}
