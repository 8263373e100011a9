/*
 * Turns a finished task whose result is a zzagp response into a completed task holding a
 * DefaultTotpSecret. The secret is built from six values of the response plus the stored
 * FirebaseAuth. A failed task passes its exception on as a failed task, and any other response
 * type is rejected by throwing.
 */
package app.auth.credentials;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzagj;
import com.google.android.gms.internal.firebase_auth_api.zzagp;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import auth.internal.DefaultTotpSecret;

public final class TotpEnrollmentContinuation implements Continuation {

  public final FirebaseAuth auth;

  public TotpEnrollmentContinuation(FirebaseAuth auth) {
    this.auth = auth;
  }

  @Override
  public final Object then(Task task) throws Exception {
    if (!task.isSuccessful()) {
      return Tasks.forException(Preconditions.checkNotNull(task.getException()));
    }

    zzagj response = (zzagj) task.getResult();
    if (!(response instanceof zzagp)) {
      // An exception thrown from then fails the chained task rather than reaching the caller
      // directly.
      throw new IllegalArgumentException(
          "Response should be an instance of StartTotpMfaEnrollmentResponse but was "
              + response.getClass().getName()
              + ".");
    }

    zzagp startMfaEnrollmentResponse = (zzagp) response;

    // zzf, zze and zza must be non-empty or checkNotEmpty throws, while zzc, zzb and zzd are
    // passed through without checks.
    return Tasks.forResult(
        new DefaultTotpSecret(
            Preconditions.checkNotEmpty(startMfaEnrollmentResponse.zzf()),
            Preconditions.checkNotEmpty(startMfaEnrollmentResponse.zze()),
            startMfaEnrollmentResponse.zzc(),
            startMfaEnrollmentResponse.zzb(),
            startMfaEnrollmentResponse.zzd(),
            Preconditions.checkNotEmpty(startMfaEnrollmentResponse.zza()),
            auth));
  }
}
