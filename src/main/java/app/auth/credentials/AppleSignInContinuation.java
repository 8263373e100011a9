/*
 * Chains onto a task whose result is a ParsedToken. It passes the stored ID token, that token's
 * string, the "apple.com" provider string and auth.k to auth.e.zza, and returns whatever that call
 * returns.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public final class AppleSignInContinuation implements Continuation {

  public final FirebaseAuth auth;
  public final String idToken;

  public AppleSignInContinuation(FirebaseAuth auth, String idToken) {
    this.auth = auth;
    this.idToken = idToken;
  }

  @Override
  public final Object then(@NonNull Task task) throws Exception {
    if (!task.isSuccessful()) {
      // A failed earlier task is passed on as a failed task with the same exception instead of
      // being thrown.
      return Tasks.forException(Preconditions.checkNotNull(task.getException()));
    }

    ParsedToken result = (ParsedToken) task.getResult();
    return auth.e.zza(
        idToken,
        Preconditions.checkNotNull(result.getToken()),
        "apple.com",
        auth.k);
  }
}
