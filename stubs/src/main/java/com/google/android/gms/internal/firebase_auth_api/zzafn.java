// Stand-in for firebase-auth's internal token response (zzafn), for tests and local runs: an ID
// token with its refresh token and lifetime, kept with a signed-in user.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzafn extends AbstractSafeParcelable {
    private final String refreshToken;
    private final String accessToken;
    private final long expiresInSeconds;
    private final long issuedAtMillis;

    public zzafn(String refreshToken, String accessToken, long expiresInSeconds, long issuedAtMillis) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresInSeconds = expiresInSeconds;
        this.issuedAtMillis = issuedAtMillis;
    }

    /** The ID token (a JWT). */
    public String zzc() { return accessToken; }

    /** The refresh token. */
    public String zzf() { return refreshToken; }

    public long getExpiresAtMillis() { return issuedAtMillis + expiresInSeconds * 1000; }

    /** True until 5 minutes before expiry. */
    public boolean isValid() { return System.currentTimeMillis() < getExpiresAtMillis() - 300_000; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, refreshToken, false);
        SafeParcelWriter.writeString(dest, 3, accessToken, false);
        SafeParcelWriter.writeLong(dest, 4, expiresInSeconds);
        SafeParcelWriter.writeLong(dest, 6, issuedAtMillis);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzafn> CREATOR = new Parcelable.Creator<zzafn>() {
        @Override
        public zzafn createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String refresh = null, access = null;
            long expiresIn = 0, issuedAt = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 2: refresh = SafeParcelReader.createString(parcel, header); break;
                    case 3: access = SafeParcelReader.createString(parcel, header); break;
                    case 4: expiresIn = SafeParcelReader.readLong(parcel, header); break;
                    case 6: issuedAt = SafeParcelReader.readLong(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzafn(refresh, access, expiresIn, issuedAt);
        }

        @Override
        public zzafn[] newArray(int size) { return new zzafn[size]; }
    };
}
