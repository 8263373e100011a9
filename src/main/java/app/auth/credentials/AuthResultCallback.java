/*
 * Serves one FirebaseAuth for two callback interfaces. handle forwards a new token result and its
 * user to auth.m0 with both flags set to true. onVerificationError calls auth.J, but only for
 * three specific status codes.
 */
package app.auth.credentials;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.firebase.auth.FirebaseAuth;

import auth.internal.CredentialCallback;
import auth.internal.StatusCallback;

/**
 * Passes token results for a user on to {@link FirebaseAuth} and reacts to certain error
 * statuses.
 */
public final class AuthResultCallback implements StatusCallback, CredentialCallback {

  public final FirebaseAuth auth;

  public AuthResultCallback(FirebaseAuth auth) {
    this.auth = auth;
  }

  @Override
  public final void handle(zzafn newResult, AuthUser user) {
    auth.m0(user, newResult, true, true);
  }

  @Override
  public final void onVerificationError(Status status) {
    int statusCode = status.getStatusCode();
    // Any other status code is ignored, and nothing else changes.
    if (statusCode == 17011 || statusCode == 17021 || statusCode == 17005) {
      auth.J();
    }
  }
}
