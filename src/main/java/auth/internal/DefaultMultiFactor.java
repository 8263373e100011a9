/*
 * Wraps one DefaultFirebaseUser and answers multi-factor requests for it: the enrolled factors are
 * read straight from the user, while enroll and unenroll are forwarded to the FirebaseAuth
 * instance of the user's app. A session is built from the user's ID token, so getSession chains on
 * the user's token task.
 */
package auth.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import app.auth.credentials.MultiFactorAssertion;
import app.auth.credentials.MultiFactorInfo;
import app.auth.credentials.MultiFactorManager;
import app.auth.credentials.MultiFactorSession;
import app.auth.credentials.ParsedToken;

/** The second factors of one user: their list, a session from the user's ID token, enrollment. */
public final class DefaultMultiFactor extends MultiFactorManager {
    public final DefaultFirebaseUser user;

    public DefaultMultiFactor(DefaultFirebaseUser user) {
        this.user = user;
    }

    @NonNull
    @Override
    public Task<MultiFactorSession> getSession() {
        // A failed token task becomes a failed session task carrying the same exception; on
        // success only the raw token string is used to build the session.
        return user.getToken(false).continueWithTask(task -> {
            if (!task.isSuccessful()) return Tasks.forException(task.getException());
            ParsedToken token = task.getResult();
            return Tasks.<MultiFactorSession>forResult(DefaultMultiFactorSession.fromIdToken(token.getToken(), user));
        });
    }

    @NonNull
    @Override
    public List<MultiFactorInfo> getEnrolledFactors() {
        return user.getMultiFactorInfoList();
    }

    @NonNull
    @Override
    public Task<Void> enroll(@NonNull MultiFactorAssertion assertion, @Nullable String displayName) {
        return FirebaseAuth.getInstance(user.getApp()).enrollMultiFactor(user, assertion, displayName);
    }

    @NonNull
    @Override
    public Task<Void> unenroll(@NonNull MultiFactorInfo multiFactorInfo) {
        // Only the factor's uid is used, so both unenroll overloads end in the same call.
        return unenrollByUid(multiFactorInfo.getUid());
    }

    @NonNull
    @Override
    public Task<Void> unenrollByUid(@NonNull String uid) {
        return FirebaseAuth.getInstance(user.getApp()).unenrollMultiFactor(user, uid);
    }
}
