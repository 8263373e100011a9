/*
 * Represents one enrolled TOTP second factor. The uid must be non-empty, and the display name and
 * the zzagr value may both be null. toJson emits the factor id, uid, display name and timestamp
 * but leaves out the zzagr value. writeToParcel stores the four fields under ids 1 to 4, and id 4
 * is a nested parcelable.
 */
package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzagr;

import org.json.JSONException;
import org.json.JSONObject;

/** An enrolled TOTP second factor; read back by TotpMultiFactorInfoCreator. */
public final class TotpMultiFactorInfo extends MultiFactorInfo {
    public static final Parcelable.Creator<TotpMultiFactorInfo> CREATOR = new TotpMultiFactorInfoCreator();

    public final String uid;
    @Nullable public final String displayName;
    public final long enrollmentTimestamp;
    @Nullable public final zzagr totpInfo;

    public TotpMultiFactorInfo(String uid, @Nullable String displayName, long enrollmentTimestamp, @Nullable zzagr totpInfo) {
        // checkNotEmpty throws if the uid is null or empty.
        this.uid = Preconditions.checkNotEmpty(uid);
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.totpInfo = totpInfo;
    }

    @NonNull @Override public String getUid() { return uid; }
    @Override public long getEnrollmentTimestamp() { return enrollmentTimestamp; }
    @Nullable @Override public String getDisplayName() { return displayName; }
    @NonNull @Override public String getFactorId() { return MultiFactorUtils.TOTP_FACTOR_ID; }

    @Nullable
    @Override
    public JSONObject toJson() {
        try {
            // putOpt leaves out a null displayName. A failure to build the JSON returns null below
            // instead of throwing.
            return new JSONObject().put(FACTOR_ID_KEY, getFactorId()).put("uid", uid)
                    .putOpt("displayName", displayName).put("enrollmentTimestamp", enrollmentTimestamp);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, uid, false);
        SafeParcelWriter.writeString(dest, 2, displayName, false);
        SafeParcelWriter.writeLong(dest, 3, enrollmentTimestamp);
        // The flags are passed on to the nested value. With false, a null value is left out of the
        // parcel, and the creator then keeps null for id 4.
        SafeParcelWriter.writeParcelable(dest, 4, totpInfo, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
