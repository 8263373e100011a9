/*
 * Holds the state of the screen for a confirmed friend and turns its events into actions. onEvent
 * sends each FriendConfirmedEvent to one of four methods, and each method first logs an analytics
 * event. Calling asks for a room token off the main thread and, if one comes back, starts the call
 * activity. Removal asks the repository to delete the friend, then goes back to the default state.
 * uiState is the single shared state; only this class writes it.
 */
package friend.confirmed

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.calls.PemFunctionsRepository
import app.calls.PemRequestType
import app.subscription.FriendRepository
import auth.model.Result
import auth.model.SimpleUser
import com.brarinix.login.data.models.FriendConfirmed
import com.brarinix.pem.ui.inncoming.createEmitIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.amplitude.android.Amplitude

class FriendConfirmedViewModel(
    private val pemFunctionsRepository: PemFunctionsRepository,
    private val friendRepository: FriendRepository,
    private val context: Application,
    private val amplitude: Amplitude,
) : AndroidViewModel(context) {

    /**
     * Compose mutable state, so each reassignment recomposes readers; the private setter means
     * only this class changes it.
     */
    var uiState by mutableStateOf(
        FriendConfirmedState()
    )
        private set

    fun onEvent(event: FriendConfirmedEvent) {
        when (event) {
            is FriendConfirmedEvent.CallFriendEvent -> callFriend(user = event.user)
            FriendConfirmedEvent.InitRemoveFriendEvent -> initRemoveFriend()
            FriendConfirmedEvent.CancelRemoveFriendEvent -> cancelRemoveFriend()
            is FriendConfirmedEvent.ConfirmRemoveFriendEvent -> confirmRemoveFriend(confirmed = event.confirmed)
        }
    }

    /**
     * Returns the launched Job so a caller could await or cancel it; onEvent discards it.
     */
    fun callFriend(user: SimpleUser): Job {
        return viewModelScope.launch {

            amplitude.track("Remote Control Ask")
            uiState = uiState.copy(isCalling = true)

            // Runs the room request off the main thread. Any result other than Result.Success
            // becomes null.
            val videoToken = withContext(Dispatchers.IO) {
                val callResult = pemFunctionsRepository
                    .launchRoomCall(PemRequestType.HELP, user.uid)
                (callResult as? Result.Success)?.data
            }

            // Only a non-blank token opens the call screen. A failed or empty result opens nothing,
            // and both reset the state, so the spinner stops.
            if (!videoToken.isNullOrBlank()) {

                context.startActivity(
                    createEmitIntent(
                        videoToken,
                        user,
                        context
                    )
                )

            }
            // Assigns a fresh default state instead of copying, so every flag is cleared,
            // including isConfirmRemove if it was set while the call request ran.
            uiState = FriendConfirmedState()
        }
    }

    fun initRemoveFriend() {
        amplitude.track("Init Remove Friend")
        // Built from scratch rather than copied, so an isCalling or isRemoving flag set earlier is
        // dropped here.
        uiState = FriendConfirmedState(
            isConfirmRemove = true,
        )
    }

    fun cancelRemoveFriend() {
        amplitude.track("Cancel Remove Friend")
        uiState = FriendConfirmedState()
    }

    fun confirmRemoveFriend(confirmed: FriendConfirmed) {
        amplitude.track("Confirm Remove Friend")
        viewModelScope.launch {

            // copy keeps the other flags, such as isConfirmRemove, set while the removal runs.
            uiState = uiState.copy(isRemoving = true)

            withContext(Dispatchers.IO) {
                friendRepository.removeFriend(confirmed.uid)
            }

            // Reached only after removeFriend returns, so isRemoving stays true for the whole
            // request.
            uiState = FriendConfirmedState()
        }
    }
}
