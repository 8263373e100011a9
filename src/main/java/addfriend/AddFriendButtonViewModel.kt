/*
 * Runs an add-friend flow in two steps: a picked contact URI is queried on the IO dispatcher for
 * its phone number and display name, the number is normalized to E.164 using the default locale's
 * country, and a confirmation dialog is opened. Confirming sends the stored number to
 * FriendRepository.addFriend and turns Success or Error into a new uiState. Each step is also
 * tracked as an Amplitude event. selectedPhone carries the number from the pick to the confirm
 * step, so ConfirmAddFriend relies on an earlier pick that produced a number.
 */
package addfriend

import com.amplitude.android.Amplitude
import android.app.Application
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.subscription.FriendRepository
import auth.model.Result
import java.util.Locale

/**
 * The Application is held as context so the content resolver can be reached without an Activity.
 */
class AddFriendButtonViewModel(
    val friendRepository: FriendRepository,
    val context: Application,
    private val amplitude: Amplitude
) : AndroidViewModel(context) {

    /**
     * Compose observes this state, and each update replaces the whole object through copy, so
     * fields not named keep their earlier values.
     */
    var uiState by mutableStateOf(AddFriendUiState())

    /**
     * Holds the E.164 number between a contact pick and its confirmation; every dismissal clears
     * it, and a failed request puts it back for the error dialog.
     */
    var selectedPhone: String? = null

    fun onEvent(event: AddFriendEvent) {
        when (event) {
            is AddFriendEvent.ContactPicked -> prepareAddFriend(event.uri)
            AddFriendEvent.ConfirmAddFriend -> confirmAddFriend()
            // Cancelling leaves friendName as it was; only the next successful pick overwrites it.
            AddFriendEvent.CancelAddFriend -> {
                amplitude.track("Cancel Add Friend")
                selectedPhone = null
                uiState = uiState.copy(confirmAddFriendDialog = false)
            }
            // Both ways of dismissing the error dialog, close and cancel, clear the stored number
            // and the message in the same way.
            AddFriendEvent.CloseErrorDialog -> {
                selectedPhone = null
                uiState = uiState.copy(errorMessage = null)
            }
            AddFriendEvent.CancelMessageDialog -> {
                selectedPhone = null
                uiState = uiState.copy(errorMessage = null)
            }
        }
    }

    fun prepareAddFriend(uri: Uri) {
        amplitude.track("Start Add Friend")
        viewModelScope.launch {
            uiState = uiState.copy(loading = true)
            withContext(Dispatchers.IO) {
                val cr = context.contentResolver
                val cursor = cr.query(uri, null, null, null, null)
                // A URI that cannot be read, or one with no rows, only ends loading and shows
                // neither a dialog nor an error message.
                if (cursor != null && cursor.moveToFirst()) {
                    val phoneNumberColumnIndex =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val displayNameColumnIndex =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    val number = cursor.getString(phoneNumberColumnIndex)
                    val name = if (cursor.isNull(displayNameColumnIndex)) null
                    else cursor.getString(displayNameColumnIndex)
                    // For example, "06 12 34 56 78" with the locale country FR becomes
                    // "+33612345678". formatNumberToE164 returns null when the number cannot be
                    // parsed for that region, and then loading also ends without a dialog.
                    val formattedNumber = number?.let {
                        PhoneNumberUtils.formatNumberToE164(it.trim(), Locale.getDefault().country)
                    }
                    if (formattedNumber != null) {
                        selectedPhone = formattedNumber
                        uiState = uiState.copy(
                            loading = false,
                            confirmAddFriendDialog = true,
                            friendName = name ?: formattedNumber // Show number if no name
                        )
                    } else {
                        uiState = uiState.copy(loading = false)
                    }
                } else {
                    uiState = uiState.copy(loading = false)
                }
                cursor?.close()
            }
        }
    }

    fun confirmAddFriend() {
        amplitude.track("Confirm Add Friend")
        viewModelScope.launch {
            uiState = uiState.copy(loading = true)
            // Read on the main thread at the tap, before a dismissal can clear it.
            val phone = selectedPhone!!
            withContext(Dispatchers.IO) {
                // The repository call runs on IO, and both outcomes close the confirmation dialog
                // and end loading.
                when (val result = friendRepository.addFriend(phone)) {
                    is Result.Success -> {
                        amplitude.track("Friend Request Sent")
                        uiState = uiState.copy(
                            loading = false,
                            confirmAddFriendDialog = false,
                            errorMessage = null
                        )
                    }
                    is Result.Error -> {
                        amplitude.track("Friend Not Found")
                        selectedPhone = phone
                        // When the Error carries no message, errorMessage falls back to a fixed
                        // French text.
                        uiState = uiState.copy(
                            loading = false,
                            confirmAddFriendDialog = false,
                            errorMessage = result.message ?: "Une erreur est survenue"
                        )
                    }
                }
            }
        }
    }
}
