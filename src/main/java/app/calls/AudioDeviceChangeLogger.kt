/*
 * Logs the selected device each time it is invoked with an audio device list and selection; the
 * list itself goes unused.
 */
package app.calls

import com.twilio.audioswitch.AudioDevice
import timber.log.Timber

class AudioDeviceChangeLogger : (List<AudioDevice>, AudioDevice?) -> Unit {
    override fun invoke(
        audioDevices: List<AudioDevice>,
        selectedAudioDevice: AudioDevice?
    ) {
        Timber.i("Audio switch device changed, selected one $selectedAudioDevice")
    }
}
