/*
 * Holds the signup form in Compose-observable state and turns form events into a repository signup
 * call. onEvent copies each field edit into uiState, and Submit hands the stored fields to
 * submitSignup. submitSignup runs the request in viewModelScope on the IO dispatcher and writes
 * the loading flag and the outcome back into uiState.
 */
package login.register

import android.telephony.PhoneNumberUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.LoginRepository
import auth.model.Result
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class SignupViewModel(
    private val loginRepository: LoginRepository
) : ViewModel() {
    /**
     * Replaced wholesale with copies so Compose sees each change; never mutated in place.
     */
    var uiState by mutableStateOf(SignupUiState())

    fun onEvent(event: SignupEvent) {
        when (event) {
            is SignupEvent.EmailChanged -> uiState = uiState.copy(email = event.email)
            is SignupEvent.PasswordChanged -> uiState = uiState.copy(password = event.password)
            is SignupEvent.FirstNameChanged -> uiState = uiState.copy(firstName = event.firstName)
            is SignupEvent.LastNameChanged -> uiState = uiState.copy(lastName = event.lastName)
            is SignupEvent.PhoneNumberChanged -> uiState = uiState.copy(phoneNumber = event.phoneNumber)
            is SignupEvent.ErrorShown -> uiState = uiState.copy(signupErrorMessage = event.message)

            is SignupEvent.Submit -> submitSignup(
                email = event.email,
                password = uiState.password,
                firstName = uiState.firstName,
                lastName = uiState.lastName,
                phoneNumber = uiState.phoneNumber
            )
        }
    }

    fun submitSignup(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        phoneNumber: String
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Phone number is sent in E.164 form, using the device locale's country
                val formattedPhone = PhoneNumberUtils.formatNumberToE164(phoneNumber.trim(), Locale.getDefault().country)
                uiState = uiState.copy(signupLoading = true)
                // If E.164 formatting returns null, the trimmed raw number is sent instead.
                val result = loginRepository.signup(email, password, firstName, lastName, formattedPhone ?: phoneNumber.trim())
                // Either outcome ends loading; success clears any earlier error, and failure
                // stores the repository's message.
                uiState = when (result) {
                    is Result.Success -> uiState.copy(signupLoading = false, signupErrorMessage = null)
                    is Result.Error -> uiState.copy(signupLoading = false, signupErrorMessage = result.message)
                }
            }
        }
    }
}
