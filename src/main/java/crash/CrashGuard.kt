/*
 * Records the objects whose exceptions are reported while a global switch is on. When Facebook's
 * automatic event logging is enabled, it also passes each exception to the SDK's analyzer and
 * saves it as crash-shield instrument data. reportException does nothing until enable has been
 * called; clear and reset empty the record.
 */
package crash

import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

public object CrashGuard {
  @JvmField
  public var enabled = false

  /**
   * Weak keys let recorded objects be garbage-collected, and the set keeps only one entry per
   * object.
   */
  @JvmField
  public val shieldedObjects: MutableSet<Any> =
    Collections.newSetFromMap(WeakHashMap())

  @JvmStatic
  @VisibleForTesting
  public fun isSupported(): Boolean = false

  @JvmStatic
  public fun enable() {
    enabled = true
  }

  @JvmStatic
  @VisibleForTesting
  public fun logException(e: Throwable?) {
  }

  @JvmStatic
  public fun reportException(e: Throwable?, o: Any) {
    if (!enabled) return

    shieldedObjects.add(o)

    if (FacebookSdk.getAutoLogAppEventsEnabled()) {
      ExceptionAnalyzer.execute(e)
      InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
    }
  }

  @JvmStatic
  public fun clear() {
    shieldedObjects.clear()
  }

  @JvmStatic
  @VisibleForTesting
  public fun disable() {
    enabled = false
  }

  @JvmStatic
  public fun track(o: Any?) {}

  @JvmStatic
  public fun isShielded(o: Any): Boolean
    = shieldedObjects.contains(o)

  @JvmStatic
  public fun reset() {
    clear()
  }

  public class Rethrower(@JvmField val throwable: Throwable) : Runnable {
    override fun run() {
      throw RuntimeException(throwable)
    }
  }
}
