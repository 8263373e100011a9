package app.auth.credentials;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * A MultiFactorInfo, an abstract superclass representing the information for a second factor for a user.
 */
public abstract class MultiFactorInfo extends AbstractSafeParcelable {
  /** JSON key for the factor ID. */
  @NonNull public static final String FACTOR_ID_KEY = "factorIdKey";

  /* Returns the ID of the enrolled second factor. */
  @NonNull
  public abstract String getUid();

  /* Returns the time the second factor was enrolled. */
  public abstract long getEnrollmentTimestamp();

  /* Returns the display name of the second factor. */
  @Nullable
  public abstract String getDisplayName();

  /* Returns the JSON object corresponding to the second factor. */
  @Nullable
  public abstract JSONObject toJson();

  /* Returns the type of the second factor. */
  @NonNull
  public abstract String getFactorId();
}
