/*
 * Mirrors the joined call's room states into a single Compose state that the overlay reads through
 * state(), and ends the call on hang-up. The state only changes while the Job from statusJob() is
 * running, so a caller has to start it and can cancel it through that Job. Hang-up disconnects the
 * room locally and then sends a LEAVE help sync in the background. A room that errors or
 * disconnects marks the call ended and stops the screen capture.
 */
package call

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calls.CallRepository
import app.calls.PemFunctionsRepository
import app.calls.PemRequestType
import app.di2.NotificationType
import com.brarinix.pem.video.screencapturer.ScreenCaptureManager
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.call.CallState as RoomState

/**
 * Follows the joined call for the overlay, and ends it on hang-up; a call that ends stops the
 * screen capture.
 */
class CallViewModel(
    private val callRepository: CallRepository,
    private val pemFunctionsRepository: PemFunctionsRepository,
    private val screenCapturer: ScreenCaptureManager,
) : ViewModel() {
    /**
     * Compose state, so a composable that reads state() recomposes whenever a new CallState is
     * assigned.
     */
    private val state = mutableStateOf(CallState())

    fun state(): CallState = state.value

    fun statusJob(): Job = viewModelScope.launch {
        // collectLatest cancels the previous call's state collection when another call becomes
        // current. Null calls are filtered out, so the last state stays shown after the call is
        // cleared.
        callRepository.currentCall.filterNotNull().collectLatest { call ->
            call.callStates.collect { roomState ->
                state.value = when (roomState) {
                    is RoomState.Connected -> CallState("Aide à distance avec ${call.technicianName}", enabled = true)
                    // Connecting keeps the title and the ended flag from the last state and only
                    // turns hang-up off.
                    RoomState.Connecting -> state.value.copy(enabled = false)
                    is RoomState.Error, RoomState.Disconnected -> state.value.copy(enabled = false, ended = true)
                        .also { screenCapturer.stop() }
                }
            }
        }
    }

    fun onHangupClick() {
        // With no current call, a tap does nothing.
        val call = callRepository.currentCall.value ?: return
        // The button goes off at once, before the room reports Disconnected and sets ended.
        state.value = state.value.copy(enabled = false)
        call.disconnect()
        // The sync waits for the FCM token and is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            pemFunctionsRepository.launchCallSync(
                NotificationType.LEAVE, PemRequestType.HELP, call.roomName, call.otherUserId, FirebaseMessaging.getInstance().token.await()
            )
        }
    }
}
