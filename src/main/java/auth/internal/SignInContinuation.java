package auth.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.auth.credentials.PhoneAuthCredentialBuilder;
import app.auth.credentials.UserCredentialResult;

/**
 * Continuation that wraps a sign-in task's result or failure with the request's credential.
 */
public final class SignInContinuation implements Continuation {
        public final SignInRequest signInRequest;

        public SignInContinuation(SignInRequest signInRequest) {
                this.signInRequest = signInRequest;
        }

        @Override
        public final Object then(@NonNull Task task) throws Exception {
                // With no callback on the request, the original task is returned unchanged. Its
                // result is not unwrapped.
                if (SignInRequest.getCallback(this.signInRequest) == null) {
                        return task;
                }
                if (task.isSuccessful()) {
                        UserCredentialResult userCredentialResult = (UserCredentialResult) task.getResult();
                        // The casts require the user to be a DefaultFirebaseUser and the
                        // additional info a DefaultAdditionalUserInfo. Anything else throws ClassCastException.
                        return Tasks.forResult(new AuthResult((DefaultFirebaseUser) userCredentialResult.getUser(), (DefaultAdditionalUserInfo) userCredentialResult.getAdditionalUserInfo(), this.signInRequest.credential));
                }
                Exception exception = task.getException();
                // Exceptions of this type get the request's credential attached before the failed
                // task is returned.
                if (exception instanceof PhoneAuthCredentialBuilder) {
                        ((PhoneAuthCredentialBuilder) exception).credential = this.signInRequest.credential;
                }
                return Tasks.forException(exception);
        }
}
