/*
 * Holds the fallback name given to devices that report no name.
 */
package bluetooth

object BluetoothConstants {
    const val DEFAULT_NAME = "Bluetooth"
}
