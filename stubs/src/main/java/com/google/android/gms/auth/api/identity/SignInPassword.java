// Stand-in for play-services-auth's com.google.android.gms.auth.api.identity.SignInPassword, for
// tests and local runs. Read back by the project's auth.identity.SignInPasswordCreator.
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import auth.identity.SignInPasswordCreator;

public final class SignInPassword extends AbstractSafeParcelable {
    @NonNull public static final Parcelable.Creator<SignInPassword> CREATOR = new SignInPasswordCreator();

    private final String id;
    private final String password;

    public SignInPassword(@NonNull String id, @NonNull String password) {
        this.id = Preconditions.checkNotEmpty(Preconditions.checkNotNull(id, "Account identifier cannot be null").trim(),
                "Account identifier cannot be empty");
        this.password = Preconditions.checkNotEmpty(password);
    }

    @NonNull public String getId() { return id; }
    @NonNull public String getPassword() { return password; }

    @Override
    public boolean equals(Object other) {
        return other instanceof SignInPassword && Objects.equal(id, ((SignInPassword) other).id)
                && Objects.equal(password, ((SignInPassword) other).password);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, password);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, id, false);
        SafeParcelWriter.writeString(dest, 2, password, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
