/*
 * Rebuilds a SaveAccountLinkingTokenResult from a SafeParcelable parcel. Field 1 yields the
 * PendingIntent, and every other id is skipped until the object's end.
 */
package auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a SaveAccountLinkingTokenResult: field 1 is the optional PendingIntent. */
public final class SaveAccountLinkingTokenResultCreator implements Parcelable.Creator<SaveAccountLinkingTokenResult> {
    // The argument is ignored.
    public SaveAccountLinkingTokenResultCreator(int unused) {}

    @Override
    public SaveAccountLinkingTokenResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 1 is absent.
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id.
            if ((char) header == 1) {
                // PendingIntent.CREATOR rebuilds the intent from the bytes that the field header
                // bounds.
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SaveAccountLinkingTokenResult(pendingIntent);
    }

    @Override
    public SaveAccountLinkingTokenResult[] newArray(int size) {
        return new SaveAccountLinkingTokenResult[size];
    }
}
