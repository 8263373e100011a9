package app.auth.credentials;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Utility class for constructing {@link AuthCredential} objects given an email address and
 * password.
 */
public class EmailAuthProvider {
  /** A String constant indicating the sign-in method for email/password credentials. */
  @NonNull public static final String PASSWORD_SIGN_IN_METHOD = "password";
  /** A String constant indicating the sign-in method for email/email-link credentials. */
  @NonNull public static final String EMAIL_LINK_SIGN_IN_METHOD = "emailLink";
  /** A String constant indicating the provider id field of an email/password AuthCredential. */
  @NonNull public static final String PROVIDER_ID = "password";

  /**
   * Creates an {@link AuthCredential} for an email and password sign-in.
   *
   * @param email The user's email address.
   * @param password The user's password string.
   */
  @NonNull
  public static AuthCredential getCredential(@NonNull String email, @NonNull String password) {
    // A null or empty email or password throws IllegalArgumentException before any credential is
    // built.
    Preconditions.checkNotEmpty(email);
    Preconditions.checkNotEmpty(password);
    return new EmailAuthCredential(email, password);
  }

  /**
   * Creates an {@link AuthCredential} for a sign-in using an email link.
   *
   * @param email The email address of the user.
   * @param emailLink The email link sent to the user's email address.
   */
  @NonNull
  public static AuthCredential getCredentialWithLink(@NonNull String email, @NonNull String emailLink) {
    // The link is validated before anything else; the email is not checked for emptiness on this
    // path.
    if (!EmailAuthCredential.isEmailLink(emailLink)) {
      throw new IllegalArgumentException(
          "Given link is not a valid email link. "
              + "Please use FirebaseAuth#isSignInWithEmailLink(String) to determine this "
              + "before calling this function");
    }
    // No password is passed; the link fills the third argument and the remaining fields stay null
    // or false.
    return new EmailAuthCredential(email, null, emailLink, null, false);
  }
}
