package auth.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.auth.credentials.PhoneAuthCredentialBuilder;
import app.auth.credentials.UserCredentialResult;

/**
 * Continuation that wraps a sign-in task's result or failure with the resolver's credential.
 */
public final class SignInContinuation implements Continuation {
        public final DefaultMultiFactorResolver resolver;

        public SignInContinuation(DefaultMultiFactorResolver resolver) {
                this.resolver = resolver;
        }

        @Override
        public final Object then(@NonNull Task task) throws Exception {
                // With no credential on the resolver, the original task is returned unchanged. Its
                // result is not unwrapped.
                if (DefaultMultiFactorResolver.getCredential(this.resolver) == null) {
                        return task;
                }
                if (task.isSuccessful()) {
                        UserCredentialResult userCredentialResult = (UserCredentialResult) task.getResult();
                        // The casts require the user to be a DefaultFirebaseUser and the
                        // additional info a DefaultAdditionalUserInfo. Anything else throws ClassCastException.
                        return Tasks.forResult(new AuthResult((DefaultFirebaseUser) userCredentialResult.getUser(), (DefaultAdditionalUserInfo) userCredentialResult.getAdditionalUserInfo(), this.resolver.credential));
                }
                Exception exception = task.getException();
                // Exceptions of this type get the resolver's credential attached before the failed
                // task is returned.
                if (exception instanceof PhoneAuthCredentialBuilder) {
                        ((PhoneAuthCredentialBuilder) exception).credential = this.resolver.credential;
                }
                return Tasks.forException(exception);
        }
}
