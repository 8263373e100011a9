/*
 * Keeps the update-password form in a Compose MutableState and changes it only by replacing the
 * whole UiState with a copy. Field events store text and clear any error, and ResetEvent restores
 * the defaults. SubmitEvent first checks that the new password and its confirmation match. It then
 * sets loading and calls UserRepository.updatePassword on the IO dispatcher, setting confirmState
 * on success or storing the returned message on failure.
 */
package app.updatepassword

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.UserRepository
import auth.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdatePasswordViewModel(val userRepository: UserRepository) : ViewModel() {

    /**
     * Private so callers change it only through onEvent; Compose readers of getUiState recompose
     * when value is replaced.
     */
    private val uiState: MutableState<UpdatePasswordUiState> = mutableStateOf(UpdatePasswordUiState())


    private fun applyUiState(state: UpdatePasswordUiState) {
        uiState.value = state
    }

    fun getUiState(): UpdatePasswordUiState {
        return uiState.value
    }

    fun onEvent(event: UpdatePasswordEvent) {
        // Field edits also clear errorMessage, so an error already shown goes away once the user
        // types again.
        when (event) {
            UpdatePasswordEvent.SubmitEvent ->
                confirmPasswordChange()

            is UpdatePasswordEvent.ConfirmPasswordChanged -> uiState.value = getUiState().copy(
                newPasswordConfirmation = event.it,
                errorMessage = null
            )

            is UpdatePasswordEvent.NewPasswordChanged -> uiState.value =
                getUiState().copy(newPassword = event.it, errorMessage = null)

            is UpdatePasswordEvent.OldPasswordChanged -> uiState.value =
                getUiState().copy(oldPassword = event.it, errorMessage = null)

            UpdatePasswordEvent.ResetEvent -> uiState.value = UpdatePasswordUiState()
        }
    }

    private fun confirmPasswordChange() {
        // Exact string comparison before any request: two empty fields count as matching, and a
        // mismatch returns without touching loading.
        if (getUiState().newPassword != getUiState().newPasswordConfirmation) {
            uiState.value = getUiState().copy(
                errorMessage = "La confirmation de mot passe ne correspond pas au nouveau mot de passe."
            )
            return
        }
        viewModelScope.launch {
            // Set before switching to IO so the loading flag is visible while the request runs.
            uiState.value = getUiState().copy(loading = true)
            withContext(Dispatchers.IO) {
                val res: Result<Unit> = userRepository.updatePassword(getUiState().oldPassword, getUiState().newPassword)
                // State is read again after the call, so edits made during the wait are kept.
                with(getUiState()) {
                    applyUiState(
                        when (res) {
                            is Result.Success -> copy(loading = false, confirmState = true)
                            is Result.Error -> copy(
                                errorMessage = res.message,
                                loading = false
                            )
                        }
                    )
                }
            }
        }
    }


}
