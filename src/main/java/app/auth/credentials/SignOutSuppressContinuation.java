/*
 * Turns one AuthException, with the identifier ERROR_INTERNAL_SUCCESS_SIGN_OUT, into a successful
 * null result. Every other outcome, success or failure, is returned as the same task unchanged.
 */
package app.auth.credentials;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public final class SignOutSuppressContinuation implements Continuation {

  public SignOutSuppressContinuation(FirebaseAuth auth) {}

  @Override
  public final Object then(Task task) throws Exception {
    if (!task.isSuccessful() && task.getException() instanceof AuthException) {
      AuthException exception = (AuthException) task.getException();
      // The identifier must match exactly, case included.
      if (exception.getIdentifier().equals("ERROR_INTERNAL_SUCCESS_SIGN_OUT")) {
        // This internal error counts as a successful result.
        return Tasks.forResult(null);
      }
    }

    return task;
  }

  public SignOutSuppressContinuation() {}
}
