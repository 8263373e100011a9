/*
 * Represents each call phase as one closed state, where only Connected carries participants and a
 * possibly null local video track.
 */
package app.call

import com.twilio.video.VideoTrack

sealed class CallState {
    object Connecting : CallState()
    data class Connected(
        val participants: List<VideoCallParticipants>,
        val localVideoTrack: VideoTrack?
    ) : CallState()

    data class Error(val exception: Exception) : CallState()
    object Disconnected : CallState()
}
