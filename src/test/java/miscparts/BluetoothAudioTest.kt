/*
 * Checks BluetoothIntentParserImpl and three small readers against a Robolectric device. Devices
 * come from the shadowed adapter and get their name and class through shadows. They are passed to
 * the parser inside intents. ElapsedClock is checked against Robolectric's controlled clock, and
 * AndroidVersion against Build.VERSION. AudioDeviceChangeLogger output is captured through a
 * temporary Timber tree, which is removed afterwards.
 */
package miscparts

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Build
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.calls.AudioDeviceChangeLogger
import bluetooth.AndroidVersion
import bluetooth.BluetoothConstants
import bluetooth.BluetoothIntentParserImpl
import bluetooth.ElapsedClock
import com.twilio.audioswitch.AudioDevice
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class BluetoothAudioTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun parserReadsTheConnectedDeviceOrNothing() {
        // Granted first because reading a device's name and class needs BLUETOOTH_CONNECT on
        // recent Android versions.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        val headset = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(headset).setName("Casque")
        // BluetoothClass has no public constructor, so it is built by reflection from a raw value,
        // which the parser is expected to report as AUDIO_VIDEO_WEARABLE_HEADSET.
        val headsetClass = ReflectionHelpers.callConstructor(
            BluetoothClass::class.java, ClassParameter.from(Int::class.javaPrimitiveType, 0x0404))
        shadowOf(headset).setBluetoothClass(headsetClass)
        val parser = BluetoothIntentParserImpl()

        val info = parser.parse(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset))!!
        assertEquals("Casque", info.name)
        assertEquals(BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET, info.getDeviceClass())

        val unnamed = adapter.getRemoteDevice("00:11:22:33:44:66")
        // This intent has no action and still parses; a device with no name gets DEFAULT_NAME, and
        // one with no class gives a null class.
        val other = parser.parse(Intent().putExtra(BluetoothDevice.EXTRA_DEVICE, unnamed))!!
        assertEquals(BluetoothConstants.DEFAULT_NAME, other.name)
        assertNull(other.getDeviceClass())

        // Without EXTRA_DEVICE, the parser returns null.
        assertNull(parser.parse(Intent(BluetoothDevice.ACTION_ACL_CONNECTED)))
    }

    @Test
    fun clockVersionAndLoggerReadTheDevice() {
        val clock = ElapsedClock()
        val start = clock.elapsedRealtime
        // Idling the main looper for 3 s moves Robolectric's clock, so elapsedRealtime grows by
        // exactly 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(start + 3000, clock.elapsedRealtime)
        assertEquals(Build.VERSION.SDK_INT, AndroidVersion().sdkVersion)

        val lines = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                lines += message
            }
        }
        Timber.plant(tree)
        // The finally uproots the tree even if the logger throws, so it cannot capture logs from
        // other tests.
        try {
            // The logger is invoked as a function; only the selected device appears in the
            // message, and a null selection prints "null".
            AudioDeviceChangeLogger()(listOf(AudioDevice.Earpiece(), AudioDevice.Speakerphone()), AudioDevice.Speakerphone())
            AudioDeviceChangeLogger()(emptyList(), null)
        } finally {
            Timber.uproot(tree)
        }
        assertEquals(
            listOf(
                "Audio switch device changed, selected one ${AudioDevice.Speakerphone()}",
                "Audio switch device changed, selected one null",
            ),
            lines,
        )
    }
}
