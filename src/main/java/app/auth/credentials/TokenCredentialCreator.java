package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import ml.b_2;

public final class TokenCredentialCreator implements Parcelable.Creator
{
    public TokenCredentialCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        String tmpToken = null;
        int validate = b_2.i0(parcel);
        // The loop stops at the end position that b_2.i0 returned. Any field id other than 1 goes
        // to the default branch.
        while (parcel.dataPosition() < validate)
        {
            int readInt = parcel.readInt();
            // The cast keeps only the low 16 bits of the header int for the switch.
            switch ((char) readInt)
            {
                case 1:
                    tmpToken = b_2.G(parcel, readInt);
                    break;
                default:
                    b_2.h0(parcel, readInt);
            }
        }
        b_2.N(parcel, validate);
        // If no field 1 is present, the token passed on stays null.
        return new FacebookAuthCredential(tmpToken);
    }

    /**
     * Returns a new array of nulls.
     */
    @Override
    public final Object[] newArray(int size)
    {
        return new FacebookAuthCredential[size];
    }

    public TokenCredentialCreator(int i) {}
}
