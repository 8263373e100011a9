/*
 * Pairs a remote audio, data or video track with a flag saying whether it is available, as one
 * sealed type so that a when over it can cover all three kinds.
 */
package app.video.room

import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteVideoTrack

sealed class TrackAvailability {
  data class AudioTrackAvailability(val audioTrack: RemoteAudioTrack, val isAvailable: Boolean) :
    TrackAvailability()

  data class DataTrackAvailability(val dataTrack: RemoteDataTrack, val isAvailable: Boolean) :
    TrackAvailability()

  data class VideoTrackAvailability(val videoTrack: RemoteVideoTrack, val isAvailable: Boolean) :
    TrackAvailability()
}
