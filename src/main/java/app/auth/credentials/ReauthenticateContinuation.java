/*
 * Takes the token string from a finished task's ParsedToken. Through the FirebaseAuth instance for
 * the user's app, it calls R with the stored ActionCodeSettings and that token.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public final class ReauthenticateContinuation implements Continuation {

  public final AuthUser auth;
  public final ActionCodeSettings credential;

  public ReauthenticateContinuation(AuthUser auth, ActionCodeSettings credential) {
    this.auth = auth;
    this.credential = credential;
  }

  @Override
  public final Object then(Task task) throws Exception {
    // getResult throws if the task failed, and checkNotNull throws on a null token.
    ParsedToken result = ((ParsedToken) task.getResult());
    return FirebaseAuth.getInstance(auth.getApp())
        .R(credential, Preconditions.checkNotNull(result.getToken()));
  }
}
