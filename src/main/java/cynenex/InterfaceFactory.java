package cynenex;

import android.os.IBinder;

/**
 * Factory interface, for building interface objects.
 * Used by service connector to support parametrized loading.
 *
 * @param <T> Type of the provided interface.
 */
public interface InterfaceFactory<T> {
  /**
   * Returns object implementing given service's interface.
   *
   * @param binder Service binder.
   * @return Result interface instance.
   */
  T asInterface(IBinder binder);
}
