/*
 * Holds two fixed composable lambdas for the config screens: one lists permission requests in a
 * centered, padded column, and the other draws a tinted info icon. The permission list checks the
 * device API level each time it composes, so the rows differ between devices: notifications only
 * from Android 13 (TIRAMISU), Bluetooth connect only from Android 12 (S), and the microphone on
 * every level. Each row passes a French title, an explanation and the matching PermissionRequest
 * value to ClassicPermissionUi.
 */
package app.config

import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.call.PermissionRequest.BluetoothConnectPermission
import app.call.PermissionRequest.PostNotificationsPermission
import app.call.PermissionRequest.RecordAudioPermission
import app.ui.theme.InfoIconTint

object ConfigComposableSingletons {
    val permissionsContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The notification and Bluetooth connect runtime permissions exist only from API 33
            // and API 31, so on older levels those rows are skipped rather than shown.
            val support33 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            val support31 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            if (support33) {
                ClassicPermissionUi(
                    title = "Notifications",
                    description = "Les notifications vous permettent de recevoir les propositions d'aide à distance de vos proches, ainsi que des informations à propos des ajouts d'amis, etc.",
                    permission = PostNotificationsPermission,
                )
            }
            if (support31) {
                ClassicPermissionUi(
                    title = "Bluetooth",
                    description = "La permission bluetooth est nécessaire pour le bon fonctionnement de l'aide à distance dans le cas où casque / enceinte est connecté à l'appareil.",
                    permission = BluetoothConnectPermission,
                )
            }
            // This row has no level check, so on API 30 it is the only one in the column.
            ClassicPermissionUi(
                title = "Microphone",
                description = "La permission du microphone est nécessaire pour que vous puissez parler avec votre correspondant pendant une prise en main à distance.",
                permission = RecordAudioPermission,
            )
        }
    }
    val extraInfoContent: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Info,
            contentDescription = "Informations complémentaires",
            modifier = Modifier.padding(start = 8.dp),
            tint = InfoIconTint,
        )
    }
}
