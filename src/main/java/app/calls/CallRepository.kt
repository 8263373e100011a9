package app.calls

import android.content.Context
import android.util.Base64
import app.call.CallState
import app.call.CallType
import app.video.DataTrackListener
import app.video.room.FlowableRoomListener
import app.video.room.TrackAvailability
import com.brarinix.clickreproduction.TouchInputEvent
import com.brarinix.pem.data.dto.TwilioGrants
import com.squareup.moshi.Moshi
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalDataTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.Room
import com.twilio.video.Video
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Joins the help call's video room: the local screen track, a microphone track and a data track
 * are published, the room's states come out as [CallState], and the remote participants' data
 * tracks are read by [DataTrackListener] into the call's touch inputs.
 */
class CallRepository(private val context: Context, private val moshi: Moshi) {

    /** One joined room, with the other participant's uid for the call-sync of its end. */
    class Call(
        val room: Room,
        val roomName: String,
        val otherUserId: String,
        val technicianName: String,
        val dataTrack: LocalDataTrack?,
        val callStates: Flow<CallState>,
        val touchInputs: SharedFlow<TouchInputEvent>,
    ) {
        fun disconnect() = room.disconnect()
    }

    private val current = MutableStateFlow<Call?>(null)

    /** The call joined last, null before any. */
    val currentCall: StateFlow<Call?> = current

    /** The room that the access token grants, read from its payload. */
    fun roomNameFor(token: String): String {
        val payload = String(Base64.decode(token.split(".")[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
        val grants = org.json.JSONObject(payload).getJSONObject("grants").toString()
        return moshi.adapter(TwilioGrants::class.java).fromJson(grants)!!.video.room
    }

    fun startCall(
        mode: CallType,
        videoToken: String,
        localVideoTrack: LocalVideoTrack?,
        enableRemoteVideo: Boolean,
        technicianName: String,
        userId: String,
    ): Call {
        val listener = FlowableRoomListener()
        val dataTrack = LocalDataTrack.create(context)
        val roomName = runCatching { roomNameFor(videoToken) }.getOrDefault("")
        val options = ConnectOptions.Builder(videoToken)
            .roomName(roomName)
            .audioTracks(listOfNotNull(LocalAudioTrack.create(context, true)))
            .videoTracks(listOfNotNull(localVideoTrack))
            .dataTracks(listOfNotNull(dataTrack))
            .build()
        val touchInputs = MutableSharedFlow<TouchInputEvent>(extraBufferCapacity = 64)
        followDataTracks(listener.getEvents(), DataTrackListener(moshi) { touchInputs.tryEmit(it) })
        val room = Video.connect(context, options, listener)
        return Call(room, roomName, userId, technicianName, dataTrack, listener.getEvents(), touchInputs)
            .also { current.value = it }
    }

    /**
     * Sets [dataTrackListener] on each data track the participants make available, until the room
     * ends.
     */
    private fun followDataTracks(states: Flow<CallState>, dataTrackListener: DataTrackListener) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        val followed = mutableSetOf<String>()
        states.onEach { state ->
            if (state is CallState.Connected) {
                followed.retainAll(state.participants.map { it.id }.toSet())
                state.participants.filter { followed.add(it.id) }.forEach { participant ->
                    participant.events.onEach {
                        if (it is TrackAvailability.DataTrackAvailability && it.isAvailable) {
                            it.dataTrack.setListener(dataTrackListener)
                        }
                    }.launchIn(scope)
                }
            }
            if (state is CallState.Error || state == CallState.Disconnected) scope.cancel()
        }.launchIn(scope)
    }
}
