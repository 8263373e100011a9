// Stand-in for play-services-fido's com.google.android.gms.fido.fido2.api.common.PublicKeyCredential,
// for tests and local runs: a passkey credential's id, raw id and type.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class PublicKeyCredential extends AbstractSafeParcelable {
    @Nullable private final String id;
    @Nullable private final String type;
    @Nullable private final byte[] rawId;

    public PublicKeyCredential(@Nullable String id, @Nullable String type, @Nullable byte[] rawId) {
        this.id = id;
        this.type = type;
        this.rawId = rawId;
    }

    @Nullable public String getId() { return id; }
    @Nullable public String getType() { return type; }
    @Nullable public byte[] getRawId() { return rawId; }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PublicKeyCredential)) return false;
        PublicKeyCredential that = (PublicKeyCredential) other;
        return Objects.equal(id, that.id) && Objects.equal(type, that.type) && Arrays.equals(rawId, that.rawId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, type, Arrays.hashCode(rawId));
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Only fields 1 to 3 are written, where play-services-fido's credential also parcels its
        // authenticator response.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, id, false);
        SafeParcelWriter.writeString(dest, 2, type, false);
        SafeParcelWriter.writeByteArray(dest, 3, rawId, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @NonNull
    public static final Parcelable.Creator<PublicKeyCredential> CREATOR = new Parcelable.Creator<PublicKeyCredential>() {
        @Override
        public PublicKeyCredential createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String id = null, type = null;
            byte[] rawId = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1: id = SafeParcelReader.createString(parcel, header); break;
                    case 2: type = SafeParcelReader.createString(parcel, header); break;
                    case 3: rawId = SafeParcelReader.createByteArray(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new PublicKeyCredential(id, type, rawId);
        }

        @Override
        public PublicKeyCredential[] newArray(int size) { return new PublicKeyCredential[size]; }
    };
}
