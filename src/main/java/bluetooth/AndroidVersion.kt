/*
 * Reads the device's platform SDK level from Build.VERSION on each access.
 */
package bluetooth

import android.os.Build

internal class AndroidVersion {
    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT
}
