/*
 * Immutable parcelable request for phone number hints that carries a single int theme. The theme
 * is written as SafeParcel field 1 and read back through CREATOR. Instances come from the
 * constructor or from the nested builder, whose build call yields theme 0.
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

import java.util.Arrays;

/**
 * Represents the request parameters for getting phone number hints.
 *
 * <p>Use the {@link PhoneNumberHintRequestBuilder} class to create {@link PhoneNumberHintRequest} instances.
 *
 */
@SafeParcelable.Class(creator = "GetPhoneNumberHintIntentRequestCreator")
public class PhoneNumberHintRequest extends AbstractSafeParcelable {

    /**
     * Parcel reader used to rebuild requests; it must read the theme under the same field id 1
     * that writeToParcel uses.
     */
    @NonNull
    public static final Parcelable.Creator<PhoneNumberHintRequest> CREATOR =
            new PhoneNumberHintRequestCreator(0);

    @SafeParcelable.Field(getter = "getTheme", id = 1)
    public final int theme;

    @SafeParcelable.Constructor
    public PhoneNumberHintRequest(@SafeParcelable.Param(id = 1) int theme) {
        this.theme = theme;
    }

    @NonNull
    public static PhoneNumberHintRequestBuilder newBuilder() {
        return new PhoneNumberHintRequestBuilder(0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof PhoneNumberHintRequest)) {
            return false;
        }

        PhoneNumberHintRequest that = (PhoneNumberHintRequest) other;

        // Both sides are boxed ints, so two requests are equal exactly when their theme values
        // match, for example 0 and 0.
        return Objects.equal(this.theme, that.theme);
    }

    @Override
    public int hashCode() {
        // Hashes only the theme, which keeps it consistent with equals.
        return Arrays.hashCode(new Object[]{theme});
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The header token marks where finishObjectHeader patches in the object's length, so the
        // two calls must bracket all field writes.
        int token = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.theme);
        SafeParcelWriter.finishObjectHeader(dest, token);
    }

    /** Builder for PhoneNumberHintRequest. */
    public static final class PhoneNumberHintRequestBuilder {

        public PhoneNumberHintRequestBuilder() {}

        @NonNull
        public PhoneNumberHintRequest build() {
            // The builder keeps no state, so every request it builds has theme 0.
            return new PhoneNumberHintRequest(0);
        }

        // The argument is ignored.
        public PhoneNumberHintRequestBuilder(BuilderTag tag) {}

        // The argument is ignored.
        public PhoneNumberHintRequestBuilder(int unused) {}
    }
}
