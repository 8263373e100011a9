package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

/**
 * An abstract superclass representing the multi factor information for a user.
 */
public abstract class MultiFactorResolver extends AbstractSafeParcelable {
  /**
   * This base holds no state; subclasses supply the factor list, session, enrollment and auth
   * instance.
   */
  public MultiFactorResolver() {}

  /* Gets the list of second factors. */
  @NonNull
  public abstract List<MultiFactorInfo> getEnrolledFactors();

  /* Returns the multi factor session. */
  @NonNull
  public abstract MultiFactorSession getSession();

  /*
   * Completes the flow with the provided MultiFactorAssertion.
   *
   * @param assertion Identifies the multi factor assertion for the second factor.
   */
  @NonNull
  public abstract Task<UserCredentialResult> enroll(@NonNull MultiFactorAssertion assertion);

  /*
   * Returns FirebaseAuth instance.
   */
  @NonNull
  public abstract FirebaseAuth getAuth();

  /**
   * The int argument is ignored; this builds the same state as the no-argument constructor.
   */
  public MultiFactorResolver(int i) {}
}
