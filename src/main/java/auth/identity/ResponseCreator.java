/*
 * Rebuilds a BeginSignInRequest.PasskeysRequestOptions from a SafeParcel. It reads field headers
 * until the end position taken from the object header. Field 1 becomes a boolean, field 2 a byte
 * array and field 3 a string, and unknown ids are skipped by their recorded size. ensureAtEnd then
 * confirms the position before the three values go to the constructor.
 */
package auth.identity;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;

public final class ResponseCreator implements Parcelable.Creator {
    public ResponseCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = SafeParcelReader.validateObjectHeader(parcel);

        // Fields missing from the parcel keep these defaults, so the options can be built from
        // false, a null array and a null string.
        boolean booleanValue = false;
        byte[] bytes = null;
        String stringValue = null;

        while (parcel.dataPosition() < endPosition) {
            int field = parcel.readInt();

            // The char cast keeps only the low 16 bits of the header, where the field id is
            // stored.
            switch ((char) field) {
                case 1:
                    booleanValue = SafeParcelReader.readBoolean(parcel, field);

                    break;
                case 2:
                    bytes = SafeParcelReader.createByteArray(parcel, field);

                    break;
                case 3:
                    stringValue = SafeParcelReader.createString(parcel, field);

                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);

                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, endPosition);

        return new BeginSignInRequest.PasskeysRequestOptions(booleanValue, bytes, stringValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BeginSignInRequest.PasskeysRequestOptions[size];
    }

    public ResponseCreator(int i) {}
}
