package crash

import annotations.ExposedForTesting
import crashreport.CrashAnalyzer
import crashreport.CrashReport
import java.util.Collections
import java.util.WeakHashMap
import settings.ReportingSettings

public object CrashGuard {
  @JvmField
  public var enabled = false

  /**
   * Backed by a WeakHashMap, so an entry disappears once its object is otherwise unreachable.
   */
  @JvmField
  public val shieldedObjects: MutableSet<Any> =
    Collections.newSetFromMap(WeakHashMap())

  @JvmStatic
  @ExposedForTesting
  public fun isSupported(): Boolean = false

  @JvmStatic
  public fun enable() {
    enabled = true
  }

  @JvmStatic
  @ExposedForTesting
  public fun logException(e: Throwable?) {
  }

  @JvmStatic
  public fun reportException(e: Throwable?, o: Any) {
    // While disabled, neither the object nor the exception is recorded.
    if (!enabled) return

    // Added before the settings check, so the object is shielded even when reporting is off.
    shieldedObjects.add(o)

    if (ReportingSettings.isReportingEnabled()) {
      CrashAnalyzer.analyze(e)
      CrashReport.Builder.build(e, CrashReport.Kind.CrashShield).save()
    }
  }

  @JvmStatic
  public fun clear() {
    shieldedObjects.clear()
  }

  @JvmStatic
  @ExposedForTesting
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
      // Wrapping lets checked throwables escape run(), which declares none.
      throw RuntimeException(throwable)
    }
  }
}
