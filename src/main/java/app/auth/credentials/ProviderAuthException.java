package app.auth.credentials;

import androidx.annotation.NonNull;

/**
 * An {@link AuthException} carrying an identifier and a message.
 */
public final class ProviderAuthException extends AuthException {
  public ProviderAuthException(@NonNull String exceptionId, @NonNull String message) {
    super(exceptionId, message);
  }

  /**
   * The int argument is ignored; both constructors pass the same identifier and message.
   */
  public ProviderAuthException(String exceptionId, String message, int i) {
    super(exceptionId, message);
  }
}
