/*
 * Bundles a remote participant with its id and a flow of track availability events.
 */
package app.call

import kotlinx.coroutines.flow.Flow
import app.video.room.TrackAvailability
import com.twilio.video.RemoteParticipant

data class VideoCallParticipants(
    val id: String,
    val remoteParticipant: RemoteParticipant,
    val events: Flow<TrackAvailability>
)
