/*
 * Keeps the forgot-password screen state as Compose-observable state that the UI reads through
 * uiState. Typing updates only the stored email. Submitting logs an analytics event and then, on
 * viewModelScope, raises the loading flag, calls the repository with the current email off the
 * main thread, and finally clears loading and sets confirm.
 */
package app.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.UserRepository
import com.amplitude.android.Amplitude
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForgotPasswordViewModel(
    private val userRepository: UserRepository,
    private val amplitude: Amplitude,
):ViewModel() {

    var uiState: ForgotPasswordUiState by mutableStateOf(ForgotPasswordUiState())

    /**
     * Single entry point for UI actions; each event either copies a new email into state or starts
     * the reset flow.
     */
    fun onEvent(event: ForgotPasswordEvent) {
        when (event) {
            ForgotPasswordEvent.SubmitClicked -> {
                resetPassword()
            }
            is ForgotPasswordEvent.EmailChanged -> {
                uiState = uiState.copy(
                    email = event.email
                )
            }
        }
    }

    fun resetPassword() {
        amplitude.track("Ask Password Reset")
        viewModelScope.launch {
            // Loading is raised before the IO call so the UI can show progress while the request
            // runs.
            uiState = uiState.copy(loading = true, confirm = uiState.confirm, email = uiState.email)
            withContext(Dispatchers.IO) {
                userRepository.resetPassword(uiState.email)
            }
            // Reached only once the repository call returns without throwing; no returned value is
            // read.
            uiState = uiState.copy(loading = false, confirm = true, email = uiState.email)
        }
    }

}
