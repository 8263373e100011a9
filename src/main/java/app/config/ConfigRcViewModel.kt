/*
 * Reads the app's two special permissions, overlay drawing and an enabled accessibility service
 * from this package, and stores them in Compose-observable state. It sends the same two flags to
 * Amplitude. uiState stays all false until refreshPermissionStatus is called.
 */
package app.config

import android.app.Application
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.amplitude.android.Amplitude

class ConfigRcViewModel(
    val context: Application,
    val accessibilityManager: AccessibilityManager,
    private val amplitude: Amplitude,
) : AndroidViewModel(context) {
    var uiState: ConfigRcUiState by mutableStateOf(ConfigRcUiState())

    fun refreshPermissionStatus() {
        // -1 sets every feedback-type bit, so enabled services of any feedback type are listed,
        // and this one list feeds both the state and the event.
        val enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(-1)
        this.uiState = uiState.copy(
            overlayGranted = Settings.canDrawOverlays(context),
            accessibilityGranted = enabledAccessibilityServiceList.any {
                it.resolveInfo.serviceInfo.packageName == context.packageName
            },
        )
        amplitude.track(
            "Special Permission Status",
            mapOf(
                "Overlay" to Settings.canDrawOverlays(context),
                "Accessibility" to enabledAccessibilityServiceList.any {
                    it.resolveInfo.serviceInfo.packageName == context.packageName
                },
            ),
        )
    }
}
