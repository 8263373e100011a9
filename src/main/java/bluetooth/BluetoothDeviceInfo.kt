/*
 * Describes a Bluetooth device by display name and an optional class code.
 */
package bluetooth

interface BluetoothDeviceInfo {
    val name: String
    fun getDeviceClass(): Int?
}
