package state

import android.app.Activity
import com.brarinix.pem.ui.inncoming.PermissionRationale

/**
 * The call screen: who calls, the accept and decline actions while the call rings, the rationale
 * of the right asked now, and the room's connection.
 */
data class PemUiState(
    val avatarUrl: String? = null,
    val userName: String? = null,
    val onAccept: (Activity.() -> Unit)? = null,
    val onDecline: (Activity.() -> Unit)? = null,
    val permissionRationale: PermissionRationale? = null,
    val isConnected: Boolean = false,
    val errorMessage: String? = null,
) {
    /** The call is under way: no more accept or decline, no error. */
    fun stable() = copy(onAccept = null, onDecline = null, errorMessage = null)

    fun withCallActions(onDecline: Activity.() -> Unit, onAccept: Activity.() -> Unit) =
        copy(onDecline = onDecline, onAccept = onAccept)
}
