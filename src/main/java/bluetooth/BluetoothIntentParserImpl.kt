/*
 * Reads the device extra from an intent and wraps it in device info. An intent without that extra
 * yields null instead of a wrapper.
 */
package bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Intent

internal class BluetoothIntentParserImpl : BluetoothIntentParser {
    override fun parse(intent: Intent): BluetoothDeviceInfo? {
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
        return device?.let { BluetoothDeviceWrapperImpl(it) }
    }
}
