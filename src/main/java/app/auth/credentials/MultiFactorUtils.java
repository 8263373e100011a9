/*
 * Builds TOTP second-factor objects. generateSecret asks the FirebaseAuth instance for the session
 * user's app to produce a TotpSecret. The two factories wrap a uid with either a secret or a
 * verification code into a TotpMultiFactorAssertion and leave the other slot null.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

import auth.internal.DefaultMultiFactorSession;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Utility class for generating {@link MultiFactorAssertion} instances.
 */
public final class MultiFactorUtils {

    @NonNull
    public static final String TOTP_FACTOR_ID = "totp";

    @NonNull
    public static Task<TotpSecret> generateSecret(
            @NonNull MultiFactorSession session) {
        Preconditions.checkNotNull(session);
        // The cast assumes the session is a DefaultMultiFactorSession, so any other
        // MultiFactorSession implementation throws ClassCastException here.
        final DefaultMultiFactorSession multiFactorSession = (DefaultMultiFactorSession) session;
        final FirebaseAuth firebaseAuth =
                FirebaseAuth.getInstance(multiFactorSession.firebaseUser.getApp());
        return firebaseAuth.d0(multiFactorSession);
    }

    @NonNull
    public static TotpMultiFactorAssertion createAssertion(
            @NonNull TotpSecret secret, @NonNull String uid) {
        // The constructor takes uid first, then secret, then code, which is the reverse of this
        // method's parameter order.
        return new TotpMultiFactorAssertion(Preconditions.checkNotNull(uid), Preconditions.checkNotNull(secret), null);
    }

    @NonNull
    public static TotpMultiFactorAssertion createAssertionForCode(
            @NonNull String verificationCode, @NonNull String uid) {
        return new TotpMultiFactorAssertion(Preconditions.checkNotNull(uid), null, Preconditions.checkNotNull(verificationCode));
    }



}
