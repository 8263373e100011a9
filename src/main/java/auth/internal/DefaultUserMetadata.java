/*
 * Stores two timestamps and moves them across processes as safe-parcel longs with ids 1 and 2,
 * which the anonymous CREATOR below reads back. Both values are copied as given with no checks, so
 * zero or negative values pass through unchanged.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.auth.credentials.UserMetadata;

/** The sign-in and creation times of a user, in milliseconds. */
public final class DefaultUserMetadata extends AbstractSafeParcelable implements UserMetadata {
    public final long lastSignInTimestamp;
    public final long creationTimestamp;

    public DefaultUserMetadata(long lastSignInTimestamp, long creationTimestamp) {
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.creationTimestamp = creationTimestamp;
    }

    @Override public long getLastSignInTimestamp() { return lastSignInTimestamp; }
    @Override public long getCreationTimestamp() { return creationTimestamp; }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // These ids must stay paired with the creator's cases, or the two times swap on read.
        SafeParcelWriter.writeLong(dest, 1, lastSignInTimestamp);
        SafeParcelWriter.writeLong(dest, 2, creationTimestamp);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<DefaultUserMetadata> CREATOR = new Parcelable.Creator<DefaultUserMetadata>() {
        @Override
        public DefaultUserMetadata createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // A field missing from the parcel is passed to the constructor as 0.
            long lastSignIn = 0, creation = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // Casting to char keeps the field id held in the header's low 16 bits; unknown ids
                // are skipped.
                switch ((char) header) {
                    case 1: lastSignIn = SafeParcelReader.readLong(parcel, header); break;
                    case 2: creation = SafeParcelReader.readLong(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws if reading did not stop exactly at the object's recorded end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new DefaultUserMetadata(lastSignIn, creation);
        }

        @Override
        public DefaultUserMetadata[] newArray(int size) {
            return new DefaultUserMetadata[size];
        }
    };
}
