package app.auth.credentials;

import androidx.annotation.NonNull;

/** Utility class for constructing Facebook credentials. */
public class FacebookAuthProvider {
  /** The Facebook provider ID. */
  @NonNull public static final String PROVIDER_ID = "facebook.com";

  /** The Facebook sign-in method. */
  @NonNull public static final String FACEBOOK_SIGN_IN_METHOD = "facebook.com";

  /* Creates an {@link AuthCredential} for a Facebook sign in. */
  @NonNull
  public static AuthCredential getCredential(@NonNull String accessToken) {
    // A null or empty token throws IllegalArgumentException from the constructor; provider ID and
    // sign-in method are both facebook.com.
    return new FacebookAuthCredential(accessToken);
  }
}
