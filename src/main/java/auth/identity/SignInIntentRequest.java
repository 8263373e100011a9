package auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import m.p0_2;

import ml.ParcelAnnotations;
import ml.ParcelWriter;
import ml.ParcelableBase;

@ParcelAnnotations.Type(creator = "GetSignInIntentRequestCreator")
public class SignInIntentRequest extends ParcelableBase {

    @NonNull
    public static final Parcelable.Creator<SignInIntentRequest> CREATOR =
            new SignInIntentRequestCreator(0);

    @ParcelAnnotations.Field(getter = "getServerClientId", id = 1)
    public final String serverClientId;

    @p0_2
    @ParcelAnnotations.Field(getter = "getHostedDomainFilter", id = 2)
    public final String hostedDomainFilter;

    @p0_2
    @ParcelAnnotations.Field(getter = "getSessionId", id = 3)
    public final String sessionId;

    @p0_2
    @ParcelAnnotations.Field(getter = "getNonce", id = 4)
    public final String nonce;

    @ParcelAnnotations.Field(getter = "requestVerifiedPhoneNumber", id = 5)
    public final boolean requestVerifiedPhoneNumber;

    @ParcelAnnotations.Field(getter = "getTheme", id = 6)
    public final int theme;

    @ParcelAnnotations.Ctor
    public SignInIntentRequest(
            @ParcelAnnotations.Param(id = 1) String serverClientId,
            @p0_2 @ParcelAnnotations.Param(id = 2) String hostedDomainFilter,
            @p0_2 @ParcelAnnotations.Param(id = 3) String sessionFilter,
            @p0_2 @ParcelAnnotations.Param(id = 4) String nonce,
            @ParcelAnnotations.Param(id = 5) boolean requestVerifiedPhoneNumber,
            @ParcelAnnotations.Param(id = 6) int theme) {

        // A null server client id fails here, so build() throws if setServerClientId was never
        // called.
        this.serverClientId = Preconditions.checkNotNull(serverClientId);
        this.hostedDomainFilter = hostedDomainFilter;
        // The parameter named sessionFilter is stored as sessionId.
        this.sessionId = sessionFilter;
        this.nonce = nonce;
        this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
        this.theme = theme;
    }

    @NonNull
    public static SignInIntentRequestBuilder newBuilder() {
        return new SignInIntentRequestBuilder(0);
    }

    @NonNull
    public static SignInIntentRequestBuilder toBuilder(@NonNull SignInIntentRequest request) {
        Preconditions.checkNotNull(request);
        SignInIntentRequestBuilder builder = SignInIntentRequest.newBuilder();

        builder.setServerClientId(request.getServerClientId());
        builder.setNonce(request.getNonce());
        builder.setHostedDomainFilter(request.getHostedDomainFilter());
        builder.setRequestVerifiedPhoneNumber(request.requestVerifiedPhoneNumber);
        builder.setTheme(request.theme);

        // The session id is copied only when present; the builder's field already defaults to
        // null, so the result is the same either way.
        if (request.sessionId != null) {
            builder.setSessionId(request.sessionId);
        }

        return builder;
    }

    @p0_2
    public String getHostedDomainFilter() {
        return this.hostedDomainFilter;
    }

    @p0_2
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
    public boolean equals(@p0_2 Object other) {
        if (!(other instanceof SignInIntentRequest)) {
            return false;
        }

        SignInIntentRequest that = (SignInIntentRequest) other;

        // The session id takes no part in equality. Two requests that differ only in session id
        // compare equal.
        return Objects.equal(this.serverClientId, that.serverClientId)
                && Objects.equal(this.nonce, that.nonce)
                && Objects.equal(this.hostedDomainFilter, that.hostedDomainFilter)
                && Objects.equal(
                this.requestVerifiedPhoneNumber, that.requestVerifiedPhoneNumber)
                && this.theme == that.theme;
    }

    @Override
    public int hashCode() {
        // The hashed fields are the ones equals compares, with session id left out, so equal
        // requests hash alike.
        return Arrays.hashCode(
                new Object[] {
                        serverClientId, hostedDomainFilter, nonce, Boolean.valueOf(requestVerifiedPhoneNumber),
                        Integer.valueOf(theme)
                });
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Each field id written here must match the Param id in the constructor, or the creator
        // will put the value into the wrong argument.
        int token = ParcelWriter.beginObjectHeader(out, 20293);

        ParcelWriter.writeString(out, 1, this.getServerClientId(), false);
        ParcelWriter.writeString(out, 2, this.getHostedDomainFilter(), false);
        ParcelWriter.writeString(out, 3, this.sessionId, false);
        ParcelWriter.writeString(out, 4, this.getNonce(), false);
        // The deprecated getter is still the source for field 5.
        ParcelWriter.writeBoolean(out, 5, this.getRequestVerifiedPhoneNumber());
        ParcelWriter.writeInt(out, 6, this.theme);

        ParcelWriter.finishObjectHeader(out, token);
    }

    /** Builder for SignInIntentRequest. */
    public static final class SignInIntentRequestBuilder {

        public String serverClientId;
        @p0_2 public String hostedDomainFilter;
        @p0_2 public String sessionId;
        @p0_2 public String nonce;
        public boolean requestVerifiedPhoneNumber;
        /**
         * With no setter call the builder gives false and theme 0, and a null client id that
         * build() rejects.
         */
        public int theme;

        public SignInIntentRequestBuilder() {}

        @NonNull
        public SignInIntentRequest build() {
            return new SignInIntentRequest(
                    serverClientId, hostedDomainFilter, sessionId, nonce, requestVerifiedPhoneNumber, theme);
        }

        @NonNull
        public SignInIntentRequestBuilder setHostedDomainFilter(
                @p0_2 String hostedDomainFilter) {
            this.hostedDomainFilter = hostedDomainFilter;
            return this;
        }

        @NonNull
        public SignInIntentRequestBuilder setNonce(@p0_2 String nonce) {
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
            // Rejects null at set time rather than waiting for build().
            Preconditions.checkNotNull(serverClientId);
            this.serverClientId = serverClientId;
            return this;
        }

        @NonNull
        public final SignInIntentRequestBuilder setSessionId(@p0_2 String sessionId) {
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
