/*
 * Keeps the provider's profile as a raw JSON string and parses it again on every getClaims call
 * rather than holding a parsed map; getUid picks one name out of that map. The object crosses
 * processes through its own writer and the anonymous CREATOR, which use ids 1 to 3 for the
 * provider, the raw profile and the new-user flag.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.auth.credentials.AdditionalUserInfo;

/**
 * What a sign-in learned about the user from the provider: the
 * provider, its raw profile JSON and whether the user is new. getUid gives the provider's user
 * name ("login" or "screen_name" of the profile).
 */
public final class DefaultAdditionalUserInfo extends AbstractSafeParcelable implements AdditionalUserInfo {
    @Nullable public final String providerId;
    /**
     * May be null or not a JSON object; getClaims returns null in both cases.
     */
    @Nullable public final String rawUserInfo;
    public final boolean newUser;

    public DefaultAdditionalUserInfo(@Nullable String providerId, @Nullable String rawUserInfo, boolean newUser) {
        this.providerId = providerId;
        this.rawUserInfo = rawUserInfo;
        this.newUser = newUser;
    }

    @Override public boolean isNewUser() { return newUser; }
    @Nullable @Override public String getProviderId() { return providerId; }

    @Nullable
    @Override
    public Map<String, Object> getClaims() {
        // Returns null rather than an empty map when there is no profile or it does not parse, so
        // callers must check for null; nested objects and arrays come back as maps and lists.
        if (rawUserInfo == null) return null;
        try {
            return JwtParser.toMap(new JSONObject(rawUserInfo));
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    @Override
    public String getUid() {
        Map<String, Object> profile = getClaims();
        if (profile == null) return null;
        // The key login wins whenever it is present, even with a null or non-string value;
        // screen_name is only tried when login is absent. Example: {"login": 5, "screen_name":
        // "x"} gives 5, which is not a String, so the result is null rather than "x".
        Object name = profile.containsKey("login") ? profile.get("login") : profile.get("screen_name");
        return name instanceof String ? (String) name : null;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, providerId, false);
        SafeParcelWriter.writeString(dest, 2, rawUserInfo, false);
        SafeParcelWriter.writeBoolean(dest, 3, newUser);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<DefaultAdditionalUserInfo> CREATOR = new Parcelable.Creator<DefaultAdditionalUserInfo>() {
        @Override
        public DefaultAdditionalUserInfo createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String provider = null, raw = null;
            boolean isNew = false;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The id sits in the header's low 16 bits; ids this class never writes are
                // skipped, so a parcel carrying extra fields still reads.
                switch ((char) header) {
                    case 1: provider = SafeParcelReader.createString(parcel, header); break;
                    case 2: raw = SafeParcelReader.createString(parcel, header); break;
                    case 3: isNew = SafeParcelReader.readBoolean(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws if reading did not stop exactly at the end recorded in the header.
            SafeParcelReader.ensureAtEnd(parcel, end);
            // Absent fields arrive as null strings and a false flag.
            return new DefaultAdditionalUserInfo(provider, raw, isNew);
        }

        @Override
        public DefaultAdditionalUserInfo[] newArray(int size) {
            return new DefaultAdditionalUserInfo[size];
        }
    };
}
