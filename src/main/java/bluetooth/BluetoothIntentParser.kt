/*
 * Turns an Intent into device info, or null when none is found.
 */
package bluetooth

import android.content.Intent

interface BluetoothIntentParser {
    fun parse(intent: Intent): BluetoothDeviceInfo?
}
