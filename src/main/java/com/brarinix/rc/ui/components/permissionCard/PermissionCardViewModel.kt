/*
 * Counts how many of three permission groups the app holds and exposes that count as Compose state
 * for a permission card. refreshPermissions checks three things: whether one of the app's own
 * accessibility services is enabled, whether overlay drawing is allowed, and whether the runtime
 * permissions the RC feature needs at the current API level are granted. It logs each raw result
 * to Amplitude and then updates permissionState. Nothing refreshes on its own, so permissionState
 * only changes when a caller invokes refreshPermissions.
 */
package com.brarinix.rc.ui.components.permissionCard

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Application
import android.os.Build
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.PermissionChecker
import androidx.lifecycle.AndroidViewModel
import com.amplitude.android.Amplitude

class PermissionCardViewModel(val context: Application, private val accessibilityManager: AccessibilityManager, private val amplitude: Amplitude) : AndroidViewModel(context) {
    /**
     * Reassigned through copy so that Compose readers recompose; refreshPermissions changes only
     * permissionsGranted, and every other field keeps its value.
     */
    var permissionState by mutableStateOf(PermissionCardUiState())
    fun refreshPermissions() {
        val enabledAccessibilityServiceList: List<AccessibilityServiceInfo> =
            accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)

        // Matches on package name, so any enabled service from this app counts; FEEDBACK_ALL_MASK
        // asks for services of every feedback type.
        val accessibilityEnabled = enabledAccessibilityServiceList.any { it.resolveInfo.serviceInfo.packageName == this@PermissionCardViewModel.context.packageName  }
        val overlayPermission =
            Settings.canDrawOverlays(this@PermissionCardViewModel.context)
        // Stays null below API 31, where BLUETOOTH_CONNECT does not exist; the null is sent to
        // analytics as is, not turned into false.
        var bluetoothPermission: Boolean? = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermission = PermissionChecker.checkSelfPermission(
                this@PermissionCardViewModel.context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PermissionChecker.PERMISSION_GRANTED
        }

        var notificationsPermission: Boolean? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationsPermission = PermissionChecker.checkSelfPermission(this@PermissionCardViewModel.context, Manifest.permission.POST_NOTIFICATIONS) == PermissionChecker.PERMISSION_GRANTED
        }

        val readAudioPermission = PermissionChecker.checkSelfPermission(this@PermissionCardViewModel.context, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED

        // The RC feature needs a different set of permissions per API level
        val rcPermissionsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // These !! calls cannot throw, because the blocks above assign both values under the
            // same API checks. For example, on API 33 with Bluetooth and audio granted but
            // notifications denied, the result is false.
            bluetoothPermission!! && notificationsPermission!! && readAudioPermission
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermission!! && readAudioPermission
        } else {
            readAudioPermission
        }

        // Each group counts once, so the count ranges from 0 to 3. For example, accessibility on,
        // overlay off and RC true give 2.
        val totalPermissions = listOf(accessibilityEnabled, overlayPermission, rcPermissionsGranted)
        val totalPermissionsCount = totalPermissions.count { it }

        amplitude.track("Permissions From Home Screen",  mapOf(
            "Bluetooth Connect" to bluetoothPermission,
            "Post Notifications" to notificationsPermission,
            "Record Audio" to readAudioPermission,
            "Accessibility" to accessibilityEnabled,
            "Overlay" to overlayPermission
        ))

        permissionState = permissionState.copy(permissionsGranted = totalPermissionsCount)
    }

    companion object {
        /**
         * Equals the number of entries in totalPermissions, so the two must change together.
         */
        const val TOTAL_PERMISSIONS = 3
    }
}
