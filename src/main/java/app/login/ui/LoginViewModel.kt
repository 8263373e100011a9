/*
 * Keeps the login screen's state in a Compose state holder and turns screen events into new
 * snapshots. onEvent copies typed values into the state or, on a click, calls login. login checks
 * the stored email and password, runs the repository call on the IO dispatcher, then either resets
 * the state or records the error message.
 */
package app.login.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.LoginRepository
import auth.model.Result
import com.amplitude.android.Amplitude
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(
    private val loginRepository: LoginRepository,
    private val amplitude: Amplitude
) : ViewModel() {
    /**
     * Each change swaps in a whole new LoginUiState, so Compose readers of value see the update.
     */
    private val uiState = mutableStateOf(LoginUiState())
    fun getUiState() = uiState.value
    fun setUiState(value: LoginUiState) {
        uiState.value = value
    }

    /**
     * The attempt is tracked before validation, so blank input is counted too; a blank email is
     * reported before a blank password, and no request starts.
     */
    fun login(email: String?, password: String?) {
        amplitude.track("Sign In")
        if (email.isNullOrBlank()) {
            setUiState(getUiState().copy(loginErrorMessage = "L'email doit être renseigné"))
            return
        }
        if (password.isNullOrBlank()) {
            setUiState(getUiState().copy(loginErrorMessage = "Le mot de passe doit être renseigné"))
            return
        }
        viewModelScope.launch {
            setUiState(getUiState().copy(loginLoading = true))
            withContext(Dispatchers.IO) {
                val result = loginRepository.login(email, password)
                // Success resets every field, including email and password, to defaults; Error
                // clears loading and shows the repository's message.
                setUiState(
                    when (result) {
                        is Result.Success -> LoginUiState()
                        is Result.Error -> getUiState().copy(
                            loginLoading = false,
                            loginErrorMessage = result.message
                        )
                    }
                )
            }
        }
    }

    fun onEvent(event: LoginEvent) {
        when(event) {
            is LoginEvent.LoginClick -> {
                // Uses the values stored by earlier EmailChanged and PasswordChanged events, so a
                // click submits whatever was last typed.
                login(getUiState().email, getUiState().password)
            }

            is LoginEvent.EmailChanged -> {
                setUiState(getUiState().copy(email = event.email))
            }

            is LoginEvent.PasswordChanged -> {
                setUiState(getUiState().copy(password = event.password))
            }

            is LoginEvent.ErrorMessageChanged -> {
                setUiState(getUiState().copy(loginErrorMessage = event.message))
            }

            is LoginEvent.StateChanged -> {
                setUiState(getUiState().copy(state = event.state))
            }
        }
    }
}
