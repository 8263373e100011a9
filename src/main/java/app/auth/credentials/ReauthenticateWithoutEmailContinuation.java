/*
 * Takes the token string from a finished task's ParsedToken and calls R on the FirebaseAuth
 * instance for the stored user's app.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public final class ReauthenticateWithoutEmailContinuation implements Continuation {

  public final AuthUser auth;

  public ReauthenticateWithoutEmailContinuation(AuthUser auth) {
    this.auth = auth;
  }

  @Override
  public final Object then(Task task) throws Exception {
    // getResult throws if the task failed, and checkNotNull rejects a null token.
    ParsedToken result = ((ParsedToken) task.getResult());
    // No credential is passed on here, only the token.
    return FirebaseAuth.getInstance(auth.getApp())
        .R(null, Preconditions.checkNotNull(result.getToken()));
  }
}
