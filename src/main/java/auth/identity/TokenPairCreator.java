/*
 * Rebuilds a BeginSignInRequest.PasskeyJsonRequestOptions from a SafeParcel. Field 1 becomes the
 * boolean, field 2 the string, and other ids are skipped. ensureAtEnd confirms the reader stopped
 * at the recorded end before both values reach the constructor.
 */
package auth.identity;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;

public final class TokenPairCreator implements Parcelable.Creator {
    public TokenPairCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = SafeParcelReader.validateObjectHeader(parcel);

        // With an empty object body, both values keep these defaults, giving options built from
        // false and null.
        boolean booleanValue = false;
        String stringValue = null;

        while (parcel.dataPosition() < endPosition) {
            int field = parcel.readInt();

            // The char cast keeps the low 16 bits of the header int, which carry the field id.
            switch ((char) field) {
                case 1:
                    booleanValue = SafeParcelReader.readBoolean(parcel, field);

                    break;
                case 2:
                    stringValue = SafeParcelReader.createString(parcel, field);

                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);

                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, endPosition);

        return new BeginSignInRequest.PasskeyJsonRequestOptions(booleanValue, stringValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BeginSignInRequest.PasskeyJsonRequestOptions[size];
    }

    public TokenPairCreator(int i) {}
}
