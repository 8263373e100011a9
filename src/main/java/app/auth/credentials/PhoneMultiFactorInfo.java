/*
 * Represents one enrolled phone second factor. The uid and the phone number are checked as
 * non-empty when it is built, and the display name may be null. toJson gives a JSON view tagged
 * with the phone factor id. writeToParcel stores the four fields under ids 1 to 4.
 */
package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.json.JSONException;
import org.json.JSONObject;

/** An enrolled phone second factor; read back by PhoneMultiFactorInfoCreator. */
public final class PhoneMultiFactorInfo extends MultiFactorInfo {
    public static final Parcelable.Creator<PhoneMultiFactorInfo> CREATOR = new PhoneMultiFactorInfoCreator();

    public final String uid;
    @Nullable public final String displayName;
    public final long enrollmentTimestamp;
    public final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, @Nullable String displayName, long enrollmentTimestamp, String phoneNumber) {
        // checkNotEmpty throws if the value is null or empty, so the NonNull getters below always
        // return text.
        this.uid = Preconditions.checkNotEmpty(uid);
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.phoneNumber = Preconditions.checkNotEmpty(phoneNumber);
    }

    @NonNull @Override public String getUid() { return uid; }
    @Override public long getEnrollmentTimestamp() { return enrollmentTimestamp; }
    @Nullable @Override public String getDisplayName() { return displayName; }
    @NonNull @Override public String getFactorId() { return PhoneMultiFactorGenerator.PHONE_FACTOR_ID; }
    @NonNull public String getPhoneNumber() { return phoneNumber; }

    @Nullable
    @Override
    public JSONObject toJson() {
        try {
            // putOpt drops a null displayName, so that key is absent rather than set to null. The
            // timestamp is a plain long.
            return new JSONObject().put(FACTOR_ID_KEY, getFactorId()).put("uid", uid)
                    .putOpt("displayName", displayName).put("enrollmentTimestamp", enrollmentTimestamp)
                    .put("phoneNumber", phoneNumber);
        } catch (JSONException e) {
            // Callers get null instead of an exception when building the JSON fails.
            return null;
        }
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, uid, false);
        SafeParcelWriter.writeString(dest, 2, displayName, false);
        // The timestamp is always written, and the null-skipping rule applies only to the string
        // fields.
        SafeParcelWriter.writeLong(dest, 3, enrollmentTimestamp);
        SafeParcelWriter.writeString(dest, 4, phoneNumber, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
