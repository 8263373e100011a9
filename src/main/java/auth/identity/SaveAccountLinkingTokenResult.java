/*
 * Parcelable result wrapping an optional PendingIntent that may be null; hasPendingIntent reports
 * whether one is present, and the intent is written as SafeParcel field 1 and rebuilt through
 * CREATOR.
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

import java.util.Arrays;

@SafeParcelable.Class(creator = "SaveAccountLinkingTokenResultCreator")
public class SaveAccountLinkingTokenResult extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<SaveAccountLinkingTokenResult> CREATOR =
            new SaveAccountLinkingTokenResultCreator(0);

    /**
     * Null when no intent was supplied; a null value is left out of the parcel entirely.
     */
    @Nullable
    @SafeParcelable.Field(getter = "getPendingIntent", id = 1)
    public final PendingIntent pendingIntent;

    @SafeParcelable.Constructor
    public SaveAccountLinkingTokenResult(
            @Nullable @SafeParcelable.Param(id = 1) PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Nullable
    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    public boolean hasPendingIntent() {
        // True only for a non-null intent, so it can be checked before calling getPendingIntent to
        // avoid handling null.
        return this.pendingIntent != null;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof SaveAccountLinkingTokenResult)) {
            return false;
        }

        SaveAccountLinkingTokenResult that = (SaveAccountLinkingTokenResult) other;

        // Null-safe comparison, so two results with no intent are equal.
        return Objects.equal(this.pendingIntent, that.pendingIntent);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {pendingIntent});
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int token = SafeParcelWriter.beginObjectHeader(dest);

        // With writeNull false, a null intent writes no field at all, and the reader then leaves
        // it at its null default.
        SafeParcelWriter.writeParcelable(dest, 1, this.getPendingIntent(), flags, false);

        SafeParcelWriter.finishObjectHeader(dest, token);
    }
}
