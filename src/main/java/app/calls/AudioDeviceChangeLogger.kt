package app.calls

import app.audio.AudioDevice
import z70.b_2

/**
 * Only the selected device is logged; the full device list is ignored.
 */
class AudioDeviceChangeLogger : (List<AudioDevice>, AudioDevice?) -> Unit {
    override fun invoke(
        audioDevices: List<AudioDevice>,
        selectedAudioDevice: AudioDevice?
    ) {
        b_2.a.k("Audio switch device changed, selected one $selectedAudioDevice")
    }
}
