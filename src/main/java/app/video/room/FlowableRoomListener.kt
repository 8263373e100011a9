/*
 * Turns room callbacks into a stream of CallState values held in a shared flow that replays its
 * latest value. Connect, reconnect, failure and disconnect callbacks emit fresh states.
 * Participant join and leave callbacks instead read the last replayed state and emit an updated
 * copy, but only when that state is Connected. The flow is seeded with Connecting, so a new
 * collector always gets a state at once.
 */
package app.video.room

import app.call.CallState
import app.call.VideoCallParticipants
import com.twilio.video.RemoteParticipant
import com.twilio.video.Room
import com.twilio.video.TwilioException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class FlowableRoomListener : Room.Listener {
  /**
   * With replay 1 and DROP_OLDEST, tryEmit never has to suspend, and each new state replaces the
   * old one. The replayCache then holds the current state that the participant callbacks build on.
   */
  private val events = MutableSharedFlow<CallState>(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )

  init {
    // Pushing the initial Connecting state in the flow.
    events.tryEmit(CallState.Connecting)
  }

  fun getEvents(): Flow<CallState> = events

  fun toParticipant(remoteParticipant: RemoteParticipant) =
    VideoCallParticipants(
      id = remoteParticipant.identity,
      remoteParticipant = remoteParticipant,
      events = remoteParticipant.eventFlowListener,
    )

  fun toParticipants(remoteParticipants: List<RemoteParticipant>) =
    remoteParticipants.map { toParticipant(it) }

  override fun onConnectFailure(room: Room, twilioException: TwilioException) {
    events.tryEmit(CallState.Error(twilioException))
  }

  override fun onConnected(room: Room) {
    events.tryEmit(
      CallState.Connected(
        participants = toParticipants(room.remoteParticipants),
        localVideoTrack = room.localParticipant?.videoTracks?.firstOrNull()?.videoTrack,
      ),
    )
  }

  override fun onDisconnected(room: Room, twilioException: TwilioException?) {
    events.tryEmit(CallState.Disconnected)
  }

  override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {
    // If the latest state is not Connected, for example Connecting while reconnecting, the join is
    // dropped. onReconnected later rebuilds the list from the room.
    val connectedState = events.replayCache.lastOrNull() as? CallState.Connected
    connectedState?.let {
      events.tryEmit(
        it.copy(
          participants = it.participants + toParticipant(remoteParticipant),
        ),
      )
    }
  }

  override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) {
    val connectedState = events.replayCache.lastOrNull() as? CallState.Connected
    connectedState?.let {
      events.tryEmit(
        it.copy(
          participants = it.participants.filter { it.id != remoteParticipant.identity },
        ),
      )
    }
  }

  override fun onReconnected(room: Room) {
    events.tryEmit(
      CallState.Connected(
        participants = toParticipants(room.remoteParticipants),
        localVideoTrack = room.localParticipant?.videoTracks?.firstOrNull()?.videoTrack,
      ),
    )
  }

  /**
   * Because this emits Connecting, participant callbacks that arrive now change nothing until
   * onReconnected emits Connected.
   */
  override fun onReconnecting(room: Room, twilioException: TwilioException) {
    events.tryEmit(CallState.Connecting)
  }

  override fun onRecordingStarted(room: Room) {
    timber.log.Timber.i("Recording of the room started")
  }

  override fun onRecordingStopped(room: Room) {
    timber.log.Timber.i("Recording of the room stopped")
  }
}
