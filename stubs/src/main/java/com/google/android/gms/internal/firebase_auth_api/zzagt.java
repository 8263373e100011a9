// Stand-in for firebase-auth's internal verify-assertion request (zzagt), for tests and local
// runs: what an identity-provider credential sends to the auth backend.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzagt extends AbstractSafeParcelable {
    public final String idToken;
    public final String accessToken;
    public final String providerId;
    public final String email;
    public final String tokenSecret;
    public final String authCode;
    public final String tenantId;
    public final String pendingToken;
    public final String nonce;

    public zzagt(String idToken, String accessToken, String providerId, String email, String tokenSecret,
                 String authCode, String tenantId, String pendingToken, String nonce) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.providerId = providerId;
        this.email = email;
        this.tokenSecret = tokenSecret;
        this.authCode = authCode;
        this.tenantId = tenantId;
        this.pendingToken = pendingToken;
        this.nonce = nonce;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        String[] values = {idToken, accessToken, providerId, email, tokenSecret, authCode, tenantId, pendingToken, nonce};
        for (int i = 0; i < values.length; i++) SafeParcelWriter.writeString(dest, i + 1, values[i], false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzagt> CREATOR = new Parcelable.Creator<zzagt>() {
        @Override
        public zzagt createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String[] v = new String[9];
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                int id = (char) header;
                if (id >= 1 && id <= 9) v[id - 1] = SafeParcelReader.createString(parcel, header);
                else SafeParcelReader.skipUnknownField(parcel, header);
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzagt(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]);
        }

        @Override
        public zzagt[] newArray(int size) { return new zzagt[size]; }
    };
}
