package auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import m.p0_2;

import ml.ParcelAnnotations;
import ml.ParcelWriter;
import ml.ParcelableBase;

@ParcelAnnotations.Type(creator = "SaveAccountLinkingTokenResultCreator")
public class SaveAccountLinkingTokenResult extends ParcelableBase {

    @NonNull
    public static final Parcelable.Creator<SaveAccountLinkingTokenResult> CREATOR =
            new SaveAccountLinkingTokenResultCreator(0);

    /**
     * Unlike SavePasswordResult, a null intent is allowed here.
     */
    @p0_2
    @ParcelAnnotations.Field(getter = "getPendingIntent", id = 1)
    public final PendingIntent pendingIntent;

    @ParcelAnnotations.Ctor
    public SaveAccountLinkingTokenResult(
            @p0_2 @ParcelAnnotations.Param(id = 1) PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @p0_2
    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    /**
     * Callers should check this before using getPendingIntent, which may return null.
     */
    public boolean hasPendingIntent() {
        return this.pendingIntent != null;
    }

    @Override
    public boolean equals(@p0_2 Object other) {
        if (!(other instanceof SaveAccountLinkingTokenResult)) {
            return false;
        }

        SaveAccountLinkingTokenResult that = (SaveAccountLinkingTokenResult) other;

        // Two results that both lack an intent compare equal.
        return Objects.equal(this.pendingIntent, that.pendingIntent);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {pendingIntent});
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int token = ParcelWriter.beginObjectHeader(dest, 20293);

        ParcelWriter.writeParcelable(dest, 1, this.getPendingIntent(), flags, false);

        ParcelWriter.finishObjectHeader(dest, token);
    }
}
