package bluetooth

import android.os.SystemClock

/**
 * Provides elapsed time since boot, including sleep.
 */
internal class ElapsedClock {
    /**
     * Monotonic and unaffected by wall-clock changes, so it suits measuring intervals.
     */
    val elapsedRealtime: Long
        get() = SystemClock.elapsedRealtime()
}
