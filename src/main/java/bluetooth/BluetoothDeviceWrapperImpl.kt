/*
 * Wraps a BluetoothDevice and reads its name and class once, at construction. A null name becomes
 * the default name, and a missing class stays null.
 */
package bluetooth

import android.bluetooth.BluetoothDevice

data class BluetoothDeviceWrapperImpl(
    val device: BluetoothDevice,
    override val name: String = device.name ?: BluetoothConstants.DEFAULT_NAME,
    private val deviceClass: Int? = device.bluetoothClass?.deviceClass
) : BluetoothDeviceInfo {

    override fun getDeviceClass(): Int? = deviceClass
}
