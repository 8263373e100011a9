/*
 * Rebuilds a BeginSignInRequest.PasswordRequestOptions from a SafeParcel. It walks fields up to
 * the header's end position, keeps field 1 as the flag and skips other ids. It then checks that it
 * stopped exactly at the end before building the options.
 */
package auth.identity;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;

public final class FlagCreator implements Parcelable.Creator {
    public FlagCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = SafeParcelReader.validateObjectHeader(parcel);

        // If field 1 is absent, the flag stays false.
        boolean booleanValue = false;

        while (parcel.dataPosition() < endPosition) {
            int field = parcel.readInt();

            // Casting to char keeps the low 16 bits of the header int, which hold the field id.
            if (((char) field) == 1) {
                booleanValue = SafeParcelReader.readBoolean(parcel, field);
            } else {
                SafeParcelReader.skipUnknownField(parcel, field);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, endPosition);

        return new BeginSignInRequest.PasswordRequestOptions(booleanValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BeginSignInRequest.PasswordRequestOptions[size];
    }

    public FlagCreator(int i) {}
}
