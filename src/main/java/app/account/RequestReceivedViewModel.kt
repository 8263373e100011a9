/*
 * Turns accept and refuse events into friend-request calls on the repository, logging each action
 * to Amplitude before the call starts. Each call runs in viewModelScope on the IO dispatcher. Its
 * own loading flag in the shared state is set before the call and cleared after it.
 */
package app.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amplitude.android.Amplitude
import app.subscription.FriendRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RequestReceivedViewModel(
    private val friendRepository: FriendRepository,
    private val amplitude: Amplitude,
): ViewModel() {

    /**
     * Replaced wholesale through copy() so that Compose readers of state see each change.
     */
    private val _state = mutableStateOf(RequestReceivedUiState())
    val state: RequestReceivedUiState
        get() = _state.value

    fun onEvent(event: RequestReceivedEvent) {
        // Only AcceptRequestEvent and RefuseRequestEvent start a request; any other event is ignored.
        when(event) {
            is RequestReceivedEvent.AcceptRequestEvent -> {
                acceptFriendRequest(event.uid)
            }
            is RequestReceivedEvent.RefuseRequestEvent -> {
                rejectFriendRequest(event.uid)
            }
            else -> {}
        }
    }

    private fun acceptFriendRequest(uid: String) {
        amplitude.track("Accept Friend Request")
        viewModelScope.launch {
            _state.value = _state.value.copy(
                acceptLoading = true
            )
            // The repository call runs off the main thread; the flag updates around it stay on
            // viewModelScope's main dispatcher.
            withContext(Dispatchers.IO) {
                friendRepository.confirmFriendRequest(uid)
            }
            // Reached only if the call returns normally; an exception skips this and leaves
            // acceptLoading true.
            _state.value = _state.value.copy(
                acceptLoading = false
            )
        }
    }

    private fun rejectFriendRequest(uid: String) {
        amplitude.track("Refuse Friend Request")
        viewModelScope.launch {
            _state.value = _state.value.copy(
                refuseLoading = true
            )
            withContext(Dispatchers.IO) {
                friendRepository.rejectFriendRequest(uid)
            }
            // Reached only if the call returns normally, like the accept path.
            _state.value = _state.value.copy(
                refuseLoading = false
            )
        }
    }
}
