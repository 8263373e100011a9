/*
 * Separates audio calls from video calls, where only VideoCall holds the Camera2 enumerator and
 * capturer.
 */
package app.call

import com.twilio.video.Camera2Capturer
import tvi.webrtc.Camera2Enumerator

sealed interface CallType {
    object AudioCall : CallType
    data class VideoCall(
        val camera2Enumerator: Camera2Enumerator,
        val camera2Capturer: Camera2Capturer
    ): CallType
}
