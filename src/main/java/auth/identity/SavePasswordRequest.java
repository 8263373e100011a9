/*
 * Immutable parcelable request to save a password credential, holding a required SignInPassword,
 * an optional session id and an int theme. Requests are built with SavePasswordRequestBuilder,
 * copied back into a builder with toBuilder, and written as SafeParcel fields 1 to 3 that CREATOR
 * reads back.
 */
package auth.identity;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SignInPassword;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

/**
 * Represents the parameters to request saving a password credential.
 *
 */
@SafeParcelable.Class(creator = "SavePasswordRequestCreator")
public class SavePasswordRequest extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<SavePasswordRequest> CREATOR =
            new SavePasswordRequestCreator(0);

    /**
     * Required; the constructor rejects null with checkNotNull, so every constructed request has
     * one.
     */
    @SafeParcelable.Field(getter = "getSignInPassword", id = 1)
    public final SignInPassword signInPassword;

    @Nullable
    @SafeParcelable.Field(getter = "getSessionId", id = 2)
    public final String sessionId;

    @SafeParcelable.Field(getter = "getTheme", id = 3)
    public final int theme;

    @SafeParcelable.Constructor
    public SavePasswordRequest(
            @SafeParcelable.Param(id = 1) SignInPassword signInPassword,
            @Nullable @SafeParcelable.Param(id = 2) String sessionId,
            @SafeParcelable.Param(id = 3) int theme) {

        // Throws NullPointerException when no password was given, including from a builder whose
        // setSignInPassword was never called.
        this.signInPassword = Preconditions.checkNotNull(signInPassword);
        this.sessionId = sessionId;
        this.theme = theme;
    }

    @NonNull
    public static SavePasswordRequestBuilder newBuilder() {
        return new SavePasswordRequestBuilder(0);
    }

    /**
     * Copies all three fields into a fresh builder so a caller can change one and build again; the
     * source request is left unchanged.
     */
    @NonNull
    public static SavePasswordRequestBuilder toBuilder(@NonNull SavePasswordRequest request) {
        Preconditions.checkNotNull(request);
        SavePasswordRequestBuilder builder = SavePasswordRequest.newBuilder();
        builder.setSignInPassword(request.getSignInPassword());
        builder.setTheme(request.theme);

        // Copied only when present, since setSessionId is marked non-null; an absent id stays at
        // the builder's null default.
        if (request.sessionId != null) {
            builder.setSessionId(request.sessionId);
        }

        return builder;
    }

    @NonNull
    public SignInPassword getSignInPassword() {
        return this.signInPassword;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof SavePasswordRequest)) {
            return false;
        }

        SavePasswordRequest that = (SavePasswordRequest) other;

        // All three fields take part, with a null-safe comparison for the session id.
        return Objects.equal(this.signInPassword, that.signInPassword)
                && Objects.equal(this.sessionId, that.sessionId)
                && this.theme == that.theme;
    }

    @Override
    public int hashCode() {
        // Theme is left out of the hash; this still agrees with equals, because equal requests
        // share both hashed fields.
        return Arrays.hashCode(new Object[] {signInPassword, sessionId});
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Field ids 1, 2 and 3 must match the constructor parameter ids the creator reads; a null
        // session id is omitted from the parcel.
        int token = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 1, this.getSignInPassword(), flags, false);
        SafeParcelWriter.writeString(out, 2, this.sessionId, false);
        SafeParcelWriter.writeInt(out, 3, this.theme);
        SafeParcelWriter.finishObjectHeader(out, token);
    }

    /** Builder for {@link SavePasswordRequest}. */
    public static final class SavePasswordRequestBuilder {

        /**
         * Null until setSignInPassword is called, and build fails while it is still null.
         */
        public SignInPassword signInPassword;

        @Nullable public String sessionId;

        /**
         * Stays 0 when setTheme is not called.
         */
        public int theme;

        public SavePasswordRequestBuilder() {}

        @NonNull
        public SavePasswordRequest build() {
            return new SavePasswordRequest(signInPassword, sessionId, theme);
        }

        @NonNull
        public SavePasswordRequestBuilder setSignInPassword(@NonNull SignInPassword signInPassword) {
            this.signInPassword = signInPassword;
            return this;
        }

        @NonNull
        public final SavePasswordRequestBuilder setSessionId(@NonNull String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        @NonNull
        public final SavePasswordRequestBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        // The argument is ignored.
        public SavePasswordRequestBuilder(int unused) {}
    }
}
