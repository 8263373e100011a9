/*
 * Keeps the account screen's state for Compose and turns user events into changes of that state.
 * On creation it reads the installed app's version into an info message, then copies each user
 * emitted by the repository's update flow into the state. Field edits clear any error message.
 * Validation sets either an error or isValid. Saving sends the edited fields to the repository on
 * the IO dispatcher and raises isLoading while the save runs. Sign-out closes the dialog before it
 * calls the repository.
 */
package account

import com.amplitude.android.Amplitude
import android.app.Application
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.UserRepository
import app.user.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountViewModel(
    private val context: Application,
    private val amplitude: Amplitude,
    private val userRepository: UserRepository
) : AndroidViewModel(context) {

    /**
     * The state is never changed in place. It is always replaced by a copy, so Compose sees a new
     * value and recomposes.
     */
    var uiState by mutableStateOf(AccountUiState())
    init {

        viewModelScope.launch {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val version: String = packageInfo.versionName// Nom de la version
                // longVersionCode exists from API 28 (P) on; older devices read the int
                // versionCode instead.
                val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()
                } else {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
                }
                // For example, versionName "1.2" with code 12 gives "Version : 1.2 + 12".
                uiState = uiState.copy(infoMessage = "Version : $version + $versionCode")
            } catch (e: Exception) {
                // A failed package lookup is only printed, and the user collection below still
                // starts.
                e.printStackTrace()
            }

            // collectLatest suspends for as long as viewModelScope lives, so nothing after it in
            // this coroutine would run. A null user becomes a model with an empty uid, no friends
            // and the newsletter set to false. Missing first or last names fall back to
            // displayName: a null firstName with displayName "Ana" yields firstName "Ana".
            userRepository.getUpdates().collectLatest { user  ->
                uiState = uiState.copy(user = UserModel(
                    uid = user?.uid?: "",
                    displayName = user?.displayName,
                    firstName =  user?.firstName ?: user?.displayName,
                    lastName =  user?.lastName ?: user?.displayName,
                    photoUrl =  user?.photoUrl,
                    email =  user?.email,
                    phoneNumber = user?.phoneNumber,
                    newsletterMainApp =  user?.newsletterMainApp?: false,
                    friends = user?.friends?: emptyList()))
            }
        }
    }

    fun onEvent(event: AccountEvent) {
        when(event){
            is AccountEvent.FirstNameChanged -> uiState = uiState.copy(
                errorMessage = null,
                user = uiState.user.copy(firstName = event.value)
            )
            is AccountEvent.LastNameChanged -> uiState = uiState.copy(
                errorMessage = null,
                user = uiState.user.copy(lastName = event.value)
            )
            is AccountEvent.PhoneNumberChanged -> uiState = uiState.copy(
                errorMessage = null,
                user = uiState.user.copy(phoneNumber = event.value)
            )
            is AccountEvent.EmailChanged -> uiState = uiState.copy(
                errorMessage = null,
                user = uiState.user.copy(email = event.value)
            )
            AccountEvent.ShowDialog -> uiState = uiState.copy(showDialog = true)
            AccountEvent.HideDialog -> uiState = uiState.copy(showDialog = false)
            AccountEvent.SignOut -> {
                uiState = uiState.copy(showDialog = false)
                userRepository.signOut()
            }
            // saveUserInfo also sets isValid back to false once the update returns.
            AccountEvent.ResetValidation -> uiState = uiState.copy(isValid = false)
            AccountEvent.ValidateFields -> validateFields()
            AccountEvent.SaveUserInfo -> saveUserInfo()
        }
    }

    fun validateFields(){
        amplitude.track("Request Update Account Info")
        val user = uiState.user
        // All four fields must be non-blank. On failure, isValid keeps its old value and only the
        // error is set. On success, errorMessage is left as it is.
        uiState = if (user.email.isNullOrBlank() || user.firstName.isNullOrBlank() ||
            user.lastName.isNullOrBlank() || user.phoneNumber.isNullOrBlank()) {
            uiState.copy(errorMessage = "Veuillez remplir tous les champs")
        } else {
            uiState.copy(isValid = true)
        }
    }

    fun saveUserInfo(){
        amplitude.track("Update Account Info")
        viewModelScope.launch {
            uiState = uiState.copy(isLoading = true)
            withContext(Dispatchers.IO) {
                // Null fields are sent as empty strings, and the newsletter flag is passed
                // unchanged.
                userRepository.updateUserInfo(
                    uiState.user.firstName?: "",
                    uiState.user.lastName?: "",
                    uiState.user.email?: "",
                    uiState.user.phoneNumber?: "",
                    uiState.user.newsletterMainApp)
                // This line runs only if updateUserInfo returns. If the update throws, isLoading
                // stays true.
                uiState = uiState.copy(isLoading = false, isValid = false)
            }
        }
    }
}
