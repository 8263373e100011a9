package app.auth.credentials;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Subclasses receive start, stop and destroy separately; this base holds no state.
 */
public abstract class ActivityCallback {
  public ActivityCallback() {}

  /**
   * Called when the activity is started
   *
   * @param activity the activity concerned
   */
  public abstract void onStart(@NonNull Activity activity);

  /**
   * Called when the activity is stopped
   *
   * @param activity the activity concerned
   */
  public abstract void onStop(@NonNull Activity activity);

  /**
   * Called when the activity is destroyed
   *
   * @param activity the activity concerned
   */
  public abstract void onDestroy(@NonNull Activity activity);

  /**
   * The int argument is ignored; it builds the same state as the no-argument constructor.
   */
  public ActivityCallback(int i) {}
}
