/*
 * Loads a notification detail from the Firestore repository and exposes it as Compose state. Each
 * call sets loading, then fetches in viewModelScope and replaces the detail when the fetch
 * returns.
 */
package notification

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notifications.data.FirestoreNotificationRepository
import app.notifications.model.NotificationDetail
import kotlinx.coroutines.launch

class NotificationDetailsViewModel(private val firestoreCommonRepository: FirestoreNotificationRepository) : ViewModel() {
    var uiState by mutableStateOf(
        NotificationDetailsUiState(
            NotificationDetail(), false
        )
    )

    fun loadNotificationDetails(id: String) {
        // Set before the coroutine starts, so the screen shows the spinner at once.
        uiState = uiState.copy(loading = true)
        viewModelScope.launch {
            // If getNotificationDetails throws, the next line never runs and loading stays true.
            uiState = uiState.copy(notificationDetail = firestoreCommonRepository.getNotificationDetails(id))
            uiState = uiState.copy(loading = false)
        }
    }
}
