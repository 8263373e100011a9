/*
 * Holds the phone factor id constant and a static factory that wraps a PhoneAuthCredential in a
 * PhoneMultiFactorAssertion.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public class PhoneMultiFactorGenerator {

    @NonNull
    public static final String PHONE_FACTOR_ID = "phone";

    @NonNull
    public static PhoneMultiFactorAssertion fromPhoneInfo(
            @NonNull PhoneAuthCredential phoneInfo) {
        // The same null check runs again inside the assertion constructor.
        Preconditions.checkNotNull(phoneInfo);
        return new PhoneMultiFactorAssertion(phoneInfo);
    }

}
