// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInAccount,
// for tests and local runs: the id, email, name and ID token of a Google account.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class GoogleSignInAccount extends AbstractSafeParcelable {
    @Nullable private final String id;
    @Nullable private final String email;
    @Nullable private final String displayName;
    @Nullable private final String idToken;

    public GoogleSignInAccount(@Nullable String id, @Nullable String email, @Nullable String displayName, @Nullable String idToken) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
    }

    @Nullable public String getId() { return id; }
    @Nullable public String getEmail() { return email; }
    @Nullable public String getDisplayName() { return displayName; }
    @Nullable public String getIdToken() { return idToken; }

    @Override
    public boolean equals(Object other) {
        return other instanceof GoogleSignInAccount && Objects.equal(id, ((GoogleSignInAccount) other).id)
                && Objects.equal(email, ((GoogleSignInAccount) other).email);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, email);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Only fields 2 to 5 are written. play-services-auth also writes a version code at field 1
        // and further account fields after field 5.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, id, false);
        SafeParcelWriter.writeString(dest, 3, idToken, false);
        SafeParcelWriter.writeString(dest, 4, email, false);
        SafeParcelWriter.writeString(dest, 5, displayName, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @NonNull
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String id = null, token = null, email = null, name = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 2: id = SafeParcelReader.createString(parcel, header); break;
                    case 3: token = SafeParcelReader.createString(parcel, header); break;
                    case 4: email = SafeParcelReader.createString(parcel, header); break;
                    case 5: name = SafeParcelReader.createString(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new GoogleSignInAccount(id, email, name, token);
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) { return new GoogleSignInAccount[size]; }
    };
}
