/*
 * Holds a phone sign-in credential that takes one of two complete pairs of values and can be
 * written into a SafeParcel. The constructor checks the pairs, so every instance holds at least
 * one complete pair. PhoneAuthCredentialCreator reads the parcel back through this same
 * constructor, so a parcel that lacks both pairs throws when it is read. Both the provider and the
 * sign-in method report the phone factor id.
 */
package app.auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A phone credential: a verification id with the SMS code, or a
 * temporary proof with its phone number. Read back by PhoneAuthCredentialCreator.
 */
public final class PhoneAuthCredential extends AuthCredential {
    public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new PhoneAuthCredentialCreator();

    @Nullable public final String sessionInfo;
    @Nullable public final String smsCode;
    @Nullable public final String phoneNumber;
    public final boolean autoCreate;
    @Nullable public final String temporaryProof;

    public PhoneAuthCredential(@Nullable String sessionInfo, @Nullable String smsCode, @Nullable String phoneNumber,
                                boolean autoCreate, @Nullable String temporaryProof) {
        super(0);
        // TextUtils.isEmpty treats null as empty. For example, a sessionInfo of "a" with a null
        // smsCode and no proof throws, while a proof with a phone number and no sessionInfo is
        // accepted.
        if (!(!TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(smsCode))
                && !(!TextUtils.isEmpty(temporaryProof) && !TextUtils.isEmpty(phoneNumber))) {
            throw new IllegalArgumentException(
                    "Cannot create a phone credential without either sessionInfo + smsCode or temporary proof + phoneNumber.");
        }
        this.sessionInfo = sessionInfo;
        this.smsCode = smsCode;
        this.phoneNumber = phoneNumber;
        this.autoCreate = autoCreate;
        this.temporaryProof = temporaryProof;
    }

    @NonNull @Override public String getProvider() { return PhoneMultiFactorGenerator.PHONE_FACTOR_ID; }
    @NonNull @Override public String getSignInMethod() { return PhoneMultiFactorGenerator.PHONE_FACTOR_ID; }
    @Nullable public String getSmsCode() { return smsCode; }

    @NonNull
    @Override
    public AuthCredential copy() {
        // The copy goes through the constructor, so the pair check runs again.
        return new PhoneAuthCredential(sessionInfo, smsCode, phoneNumber, autoCreate, temporaryProof);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The start offset lets finishObjectHeader write the object's length. The ids written here
        // must match the ones the creator reads, and id 3 is not used.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // With the last argument false, a null string is left out of the parcel, so the creator
        // reads it back as null.
        SafeParcelWriter.writeString(dest, 1, sessionInfo, false);
        SafeParcelWriter.writeString(dest, 2, smsCode, false);
        SafeParcelWriter.writeString(dest, 4, phoneNumber, false);
        SafeParcelWriter.writeBoolean(dest, 5, autoCreate);
        SafeParcelWriter.writeString(dest, 6, temporaryProof, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
