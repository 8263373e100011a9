package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class FacebookAuthCredentialCreator implements Parcelable.Creator
{
    public FacebookAuthCredentialCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        String accessToken = null;
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        // The loop stops at the end position that validateObjectHeader returned. Any field id other than 1 goes
        // to the default branch.
        while (parcel.dataPosition() < validate)
        {
            int readInt = parcel.readInt();
            // The cast keeps only the low 16 bits of the header int for the switch.
            switch ((char) readInt)
            {
                case 1:
                    accessToken = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validate);
        // If no field 1 is present, the token passed on stays null.
        return new FacebookAuthCredential(accessToken);
    }

    /**
     * Returns a new array of nulls.
     */
    @Override
    public final Object[] newArray(int size)
    {
        return new FacebookAuthCredential[size];
    }

    public FacebookAuthCredentialCreator(int i) {}
}
