package app.auth.credentials;

import androidx.annotation.Nullable;

/**
 * An authentication credential for auth providers that use an OAuth scheme.
 */
public abstract class BaseOAuthCredential extends AuthCredential {

  public BaseOAuthCredential() {
    super(0);
  }

  /**
   * Returns the OAuth access token associated with the OAuth credential.
   */
  @Nullable
  public abstract String getAccessToken();

  /**
   * Returns the OAuth secret associated with the OAuth credential.
   */
  @Nullable
  public abstract String getSecret();

  /**
   * Returns the OAuth ID token associated with the OAuth credential.
   */
  @Nullable
  public abstract String getIdToken();

  public BaseOAuthCredential(int i) {
    // The int argument is ignored; both constructors pass 0 to the superclass, so they build the
    // same state.
    super(0);
  }
}
