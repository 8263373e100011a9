/*
 * Once the earlier task yields a ParsedToken, gets the FirebaseAuth instance for the user's app.
 * It calls f0 with the token string, the stored provider ID and the stored ActionCodeSettings, and
 * returns the result of that call.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public final class ProviderSignInContinuation implements Continuation {

  public final AuthUser auth;
  public final String providerId;
  public final ActionCodeSettings credentialData;

  public ProviderSignInContinuation(
      AuthUser auth, String providerId, ActionCodeSettings credentialData) {
    this.auth = auth;
    this.providerId = providerId;
    this.credentialData = credentialData;
  }

  @Override
  public final Object then(Task task) throws Exception {
    // There is no success check, so getResult rethrows the exception of a failed task.
    ParsedToken result = (ParsedToken) task.getResult();
    return FirebaseAuth.getInstance(auth.getApp())
        .f0(Preconditions.checkNotNull(result.getToken()), providerId, credentialData);
  }
}
