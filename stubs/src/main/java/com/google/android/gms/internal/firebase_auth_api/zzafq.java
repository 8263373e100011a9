// Stand-in for firebase-auth's internal passkey info (zzafq), for tests and local runs: the name
// and credential id of one enrolled passkey.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzafq extends AbstractSafeParcelable {
    public final String name;
    public final String credentialId;

    public zzafq(String name, String credentialId) {
        this.name = name;
        this.credentialId = credentialId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, name, false);
        SafeParcelWriter.writeString(dest, 2, credentialId, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<zzafq> CREATOR = new Parcelable.Creator<zzafq>() {
        @Override
        public zzafq createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String name = null, id = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1: name = SafeParcelReader.createString(parcel, header); break;
                    case 2: id = SafeParcelReader.createString(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzafq(name, id);
        }

        @Override
        public zzafq[] newArray(int size) { return new zzafq[size]; }
    };
}
