// Stand-in for firebase-auth's internal TOTP factor info (zzagr), for tests and local runs. It
// holds no data.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzagr extends AbstractSafeParcelable {
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof zzagr;
    }

    @Override
    public int hashCode() {
        return zzagr.class.hashCode();
    }

    public static final Parcelable.Creator<zzagr> CREATOR = new Parcelable.Creator<zzagr>() {
        @Override
        public zzagr createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzagr();
        }

        @Override
        public zzagr[] newArray(int size) { return new zzagr[size]; }
    };
}
