/*
 * Phone second-factor assertion that holds a PhoneAuthCredential, checked in the constructor, and
 * reports the factor id defined in PhoneMultiFactorGenerator.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public class PhoneMultiFactorAssertion extends MultiFactorAssertion {

    public final PhoneAuthCredential phoneInfo;

    public PhoneMultiFactorAssertion(@NonNull PhoneAuthCredential phoneInfo) {
        // A null credential throws here, so getPhoneInfo never returns null.
        Preconditions.checkNotNull(phoneInfo);
        this.phoneInfo = phoneInfo;
    }

    @Override
    @NonNull
    public String getFactorId() {
        return PhoneMultiFactorGenerator.PHONE_FACTOR_ID;
    }

    @NonNull
    public final PhoneAuthCredential getPhoneInfo() {
        return phoneInfo;
    }
}
