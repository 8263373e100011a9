/*
 * Immutable parcelable result of a password save that wraps a required PendingIntent, written as
 * SafeParcel field 1 and rebuilt through CREATOR.
 */
package auth.identity;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

/**
 * Represents the result of saving a password credential.
 *
 */
@SafeParcelable.Class(creator = "SavePasswordResultCreator")
public class SavePasswordResult extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<SavePasswordResult> CREATOR = new SavePasswordResultCreator(0);

    /**
     * Never null once constructed, because the constructor checks it.
     */
    @SafeParcelable.Field(getter = "getPendingIntent", id = 1)
    public final PendingIntent pendingIntent;

    @SafeParcelable.Constructor
    public SavePasswordResult(@NonNull @SafeParcelable.Param(id = 1) PendingIntent pendingIntent) {
        // Throws NullPointerException on null, which also happens when a parcel lacks field 1 and
        // the creator passes its null default.
        this.pendingIntent = Preconditions.checkNotNull(pendingIntent);
    }

    @NonNull
    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof SavePasswordResult)) {
            return false;
        }

        SavePasswordResult that = (SavePasswordResult) other;

        // Equality and the hash both depend only on the intent.
        return Objects.equal(this.pendingIntent, that.pendingIntent);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {pendingIntent});
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int token = SafeParcelWriter.beginObjectHeader(dest);
        // The intent is non-null here, so field 1 is always written and a round trip through the
        // creator succeeds.
        SafeParcelWriter.writeParcelable(dest, 1, this.getPendingIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(dest, token);
    }
}
