/*
 * Each runtime permission is a singleton holding its Android permission name. Because these are
 * objects, the mutable status, which starts as DENIED, is shared app-wide.
 */
package app.call

import android.Manifest
import android.os.Build
import androidx.annotation.RequiresApi
import auth.model.PermissionStatus

sealed class PermissionRequest(
    var status: PermissionStatus = PermissionStatus.DENIED,
    val permissionName: String
) {
    object RecordAudioPermission :
        PermissionRequest(permissionName = Manifest.permission.RECORD_AUDIO)

    /**
     * Requires API 31 (Android 12) or newer.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    object BluetoothConnectPermission :
        PermissionRequest(permissionName = Manifest.permission.BLUETOOTH_CONNECT)

    /**
     * Requires API 33 (Android 13) or newer.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    object PostNotificationsPermission :
        PermissionRequest(permissionName = Manifest.permission.POST_NOTIFICATIONS)
}
