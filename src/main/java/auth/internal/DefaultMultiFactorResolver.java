/*
 * Bundles what is needed to finish a sign-in that stopped for a second factor, and completes it
 * through the FirebaseAuth of the named app. Phone and TOTP factors are held in separate lists
 * that getEnrolledFactors joins, phone first. enroll sends the assertion together with the stored
 * session and user, then hands the task to SignInContinuation. The six fields travel as
 * safe-parcel ids 1 to 6.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import app.auth.credentials.TotpMultiFactorInfo;
import app.auth.credentials.MultiFactorAssertion;
import app.auth.credentials.MultiFactorInfo;
import app.auth.credentials.MultiFactorSession;
import app.auth.credentials.MultiFactorResolver;
import app.auth.credentials.DefaultOAuthCredential;
import app.auth.credentials.PhoneMultiFactorInfo;
import app.auth.credentials.UserCredentialResult;

/**
 * A sign-in waiting for its second factor: the factors to choose
 * from, the session, and the first factor's credential. Read back by DefaultMultiFactorResolverCreator.
 */
public final class DefaultMultiFactorResolver extends MultiFactorResolver {
    /**
     * Android looks up this public static field by name when unparcelling.
     */
    public static final Parcelable.Creator<DefaultMultiFactorResolver> CREATOR = new DefaultMultiFactorResolverCreator();

    public final List<PhoneMultiFactorInfo> phoneFactors;
    public final DefaultMultiFactorSession session;
    public final String firebaseAppName;
    @Nullable public final DefaultOAuthCredential credential;
    @Nullable public final DefaultFirebaseUser user;
    public final List<TotpMultiFactorInfo> totpFactors;

    public DefaultMultiFactorResolver(@Nullable List<PhoneMultiFactorInfo> phoneFactors, DefaultMultiFactorSession session, String firebaseAppName,
                         @Nullable DefaultOAuthCredential credential, @Nullable DefaultFirebaseUser user,
                         @Nullable List<TotpMultiFactorInfo> totpFactors) {
        // Null lists become empty ones, so getEnrolledFactors and writeToParcel never meet a null
        // list.
        this.phoneFactors = phoneFactors == null ? new ArrayList<PhoneMultiFactorInfo>() : phoneFactors;
        this.session = session;
        this.firebaseAppName = firebaseAppName;
        this.credential = credential;
        this.user = user;
        this.totpFactors = totpFactors == null ? new ArrayList<TotpMultiFactorInfo>() : totpFactors;
    }

    /** The first factor's credential, which SignInContinuation puts on the result. */
    @Nullable
    public static DefaultOAuthCredential getCredential(DefaultMultiFactorResolver resolver) {
        return resolver.credential;
    }

    @NonNull
    @Override
    public List<MultiFactorInfo> getEnrolledFactors() {
        // A new list is built on every call, so changing it leaves the stored lists untouched.
        // Example: two phone factors and one TOTP factor give three entries, with the TOTP factor
        // last.
        List<MultiFactorInfo> factors = new ArrayList<MultiFactorInfo>(phoneFactors);
        factors.addAll(totpFactors);
        return factors;
    }

    @NonNull @Override public MultiFactorSession getSession() { return session; }

    @NonNull
    @Override
    public FirebaseAuth getAuth() {
        // The app is looked up by name on each call, and getInstance throws IllegalStateException
        // if no app with that name exists, so the named app must still be initialized.
        return FirebaseAuth.getInstance(FirebaseApp.getInstance(firebaseAppName));
    }

    /** Completes the sign-in with the second factor. */
    @NonNull
    @Override
    public Task<UserCredentialResult> enroll(@NonNull MultiFactorAssertion assertion) {
        // The user may be null and is passed on unchanged to resolveMultiFactorSignIn.
        return getAuth().resolveMultiFactorSignIn(assertion, session, user).continueWithTask(new SignInContinuation(this));
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Ids must stay in step with DefaultMultiFactorResolverCreator: 1 phone list, 2 session, 3
        // app name, 4 credential, 5 user, 6 TOTP list; a null credential or user is left out of
        // the parcel.
        SafeParcelWriter.writeTypedList(dest, 1, phoneFactors, false);
        SafeParcelWriter.writeParcelable(dest, 2, session, flags, false);
        SafeParcelWriter.writeString(dest, 3, firebaseAppName, false);
        SafeParcelWriter.writeParcelable(dest, 4, credential, flags, false);
        SafeParcelWriter.writeParcelable(dest, 5, user, flags, false);
        SafeParcelWriter.writeTypedList(dest, 6, totpFactors, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
