/*
 * Handles cancelling a sent friend request. onEvent routes a CancelRequestEvent to
 * cancelFriendRequest, which logs an analytics event with Amplitude and then runs the repository
 * call on the IO dispatcher inside viewModelScope. uiState is set to loading before the call and
 * set back afterwards, so the screen can show progress while it runs.
 */
package app.friendrequest.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amplitude.android.Amplitude
import app.subscription.FriendRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FriendRequestSentViewModel(
    private val friendRepository: FriendRepository,
    private val amplitude: Amplitude,
) : ViewModel() {


    var uiState by mutableStateOf(RequestSentUiState())

    fun cancelFriendRequest(uid: String) {
        // Tracked before the coroutine starts, once per cancel request.
        amplitude.track("Cancel Friend Request")

        viewModelScope.launch {
            uiState = RequestSentUiState(loading = true)

            withContext(Dispatchers.IO) {
                friendRepository.cancelFriendRequest(uid)
            }

            uiState = RequestSentUiState(loading = false)
        }
    }

    fun onEvent(event: FriendRequestEvent) {
        when (event) {
            is FriendRequestEvent.CancelRequestEvent -> {
                cancelFriendRequest(event.uid)
            }

            else -> {}
        }
    }
}
