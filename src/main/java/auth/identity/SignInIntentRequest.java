/*
 * Immutable parcelable request for a sign-in intent, holding a required server client id, an
 * optional hosted domain filter, session id and nonce, a phone number flag and an int theme.
 * Requests come from SignInIntentRequestBuilder or are copied back into one with toBuilder, and
 * are written as SafeParcel fields 1 to 6. The session id travels in the parcel and the builder
 * but takes no part in equals or hashCode.
 */
package auth.identity;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

@SafeParcelable.Class(creator = "GetSignInIntentRequestCreator")
public class SignInIntentRequest extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<SignInIntentRequest> CREATOR =
            new SignInIntentRequestCreator(0);

    @SafeParcelable.Field(getter = "getServerClientId", id = 1)
    public final String serverClientId;

    @Nullable
    @SafeParcelable.Field(getter = "getHostedDomainFilter", id = 2)
    public final String hostedDomainFilter;

    /**
     * Set from the constructor parameter named sessionFilter; it is written as field 3 and copied
     * by toBuilder, yet ignored by equals and hashCode.
     */
    @Nullable
    @SafeParcelable.Field(getter = "getSessionId", id = 3)
    public final String sessionId;

    @Nullable
    @SafeParcelable.Field(getter = "getNonce", id = 4)
    public final String nonce;

    /**
     * Written as field 5 through its deprecated getter.
     */
    @SafeParcelable.Field(getter = "requestVerifiedPhoneNumber", id = 5)
    public final boolean requestVerifiedPhoneNumber;

    @SafeParcelable.Field(getter = "getTheme", id = 6)
    public final int theme;

    @SafeParcelable.Constructor
    public SignInIntentRequest(
            @SafeParcelable.Param(id = 1) String serverClientId,
            @Nullable @SafeParcelable.Param(id = 2) String hostedDomainFilter,
            @Nullable @SafeParcelable.Param(id = 3) String sessionFilter,
            @Nullable @SafeParcelable.Param(id = 4) String nonce,
            @SafeParcelable.Param(id = 5) boolean requestVerifiedPhoneNumber,
            @SafeParcelable.Param(id = 6) int theme) {

        // Throws NullPointerException on null, so building fails while the builder's
        // serverClientId is unset.
        this.serverClientId = Preconditions.checkNotNull(serverClientId);
        this.hostedDomainFilter = hostedDomainFilter;
        this.sessionId = sessionFilter;
        this.nonce = nonce;
        this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
        this.theme = theme;
    }

    @NonNull
    public static SignInIntentRequestBuilder newBuilder() {
        return new SignInIntentRequestBuilder(0);
    }

    /**
     * Copies every field into a new builder so that one value can be changed before building
     * again; the source request is not modified.
     */
    @NonNull
    public static SignInIntentRequestBuilder toBuilder(@NonNull SignInIntentRequest request) {
        Preconditions.checkNotNull(request);
        SignInIntentRequestBuilder builder = SignInIntentRequest.newBuilder();

        // Cannot throw here, because the request's server client id passed the same null check
        // when the request was constructed.
        builder.setServerClientId(request.getServerClientId());
        builder.setNonce(request.getNonce());
        builder.setHostedDomainFilter(request.getHostedDomainFilter());
        builder.setRequestVerifiedPhoneNumber(request.requestVerifiedPhoneNumber);
        builder.setTheme(request.theme);

        // A null session id is skipped, which leaves the builder's default, also null.
        if (request.sessionId != null) {
            builder.setSessionId(request.sessionId);
        }

        return builder;
    }

    @Nullable
    public String getHostedDomainFilter() {
        return this.hostedDomainFilter;
    }

    @Nullable
    public String getNonce() {
        return this.nonce;
    }

    @NonNull
    public String getServerClientId() {
        return this.serverClientId;
    }

    @Deprecated
    public boolean getRequestVerifiedPhoneNumber() {
        return this.requestVerifiedPhoneNumber;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof SignInIntentRequest)) {
            return false;
        }

        SignInIntentRequest that = (SignInIntentRequest) other;

        // Compares server client id, nonce, hosted domain filter, the phone flag and theme, so two
        // requests that differ only in session id are equal.
        return Objects.equal(this.serverClientId, that.serverClientId)
                && Objects.equal(this.nonce, that.nonce)
                && Objects.equal(this.hostedDomainFilter, that.hostedDomainFilter)
                && Objects.equal(
                this.requestVerifiedPhoneNumber, that.requestVerifiedPhoneNumber)
                && this.theme == that.theme;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, with the flag and theme boxed; leaving out the
        // session id keeps the hash consistent with equality.
        return Arrays.hashCode(
                new Object[] {
                        serverClientId, hostedDomainFilter, nonce, Boolean.valueOf(requestVerifiedPhoneNumber),
                        Integer.valueOf(theme)
                });
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Writes ids 1 to 6 in constructor order; null strings are omitted because writeNull is
        // false, while the boolean and the int are always written.
        int token = SafeParcelWriter.beginObjectHeader(out);

        SafeParcelWriter.writeString(out, 1, this.getServerClientId(), false);
        SafeParcelWriter.writeString(out, 2, this.getHostedDomainFilter(), false);
        SafeParcelWriter.writeString(out, 3, this.sessionId, false);
        SafeParcelWriter.writeString(out, 4, this.getNonce(), false);
        SafeParcelWriter.writeBoolean(out, 5, this.getRequestVerifiedPhoneNumber());
        SafeParcelWriter.writeInt(out, 6, this.theme);

        SafeParcelWriter.finishObjectHeader(out, token);
    }

    /** Builder for SignInIntentRequest. */
    public static final class SignInIntentRequestBuilder {

        /**
         * Null until setServerClientId is called, and build throws while it is still null.
         */
        public String serverClientId;
        @Nullable public String hostedDomainFilter;
        @Nullable public String sessionId;
        @Nullable public String nonce;
        /**
         * Stays false, and theme stays 0, when their setters are not called.
         */
        public boolean requestVerifiedPhoneNumber;
        public int theme;

        public SignInIntentRequestBuilder() {}

        @NonNull
        public SignInIntentRequest build() {
            // Passes the fields in constructor parameter order; the four string arguments share a
            // type, so swapping two would compile and silently mislabel them.
            return new SignInIntentRequest(
                    serverClientId, hostedDomainFilter, sessionId, nonce, requestVerifiedPhoneNumber, theme);
        }

        @NonNull
        public SignInIntentRequestBuilder setHostedDomainFilter(
                @Nullable String hostedDomainFilter) {
            this.hostedDomainFilter = hostedDomainFilter;
            return this;
        }

        @NonNull
        public SignInIntentRequestBuilder setNonce(@Nullable String nonce) {
            this.nonce = nonce;
            return this;
        }

        @Deprecated
        @NonNull
        public SignInIntentRequestBuilder setRequestVerifiedPhoneNumber(
                boolean requestVerifiedPhoneNumber) {
            this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
            return this;
        }

        @NonNull
        public SignInIntentRequestBuilder setServerClientId(@NonNull String serverClientId) {
            // Rejects null when the value is set rather than waiting for build.
            Preconditions.checkNotNull(serverClientId);
            this.serverClientId = serverClientId;
            return this;
        }

        @NonNull
        public final SignInIntentRequestBuilder setSessionId(@Nullable String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        @NonNull
        public final SignInIntentRequestBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        // The argument is ignored.
        public SignInIntentRequestBuilder(int unused) {}
    }
}
