/*
 * Shows one row for a single runtime permission: a title, an info button that opens an explanatory
 * dialog, and a trailing button whose label and action depend on the tracked permission status.
 * The status starts as DENIED and is replaced by a real permission check once the row enters
 * composition. It is recomputed after each system permission prompt and after each return from the
 * app's settings screen. Both result callbacks send a "Permission Request Result" analytics event
 * that records the permission, the new status and whether the request came from the popup or from
 * settings.
 */
package app.config

import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.call.PermissionRequest
import app.dialog.CenteredDialog
import app.extensions.findActivity
import app.ui.components.NewButton
import app.ui.theme.AppFontFamily
import app.ui.theme.DescriptionColor
import app.ui.theme.PrimaryButtonColor
import app.ui.theme.TitleColor
import auth.model.PermissionStatus
import com.amplitude.android.Amplitude
import org.koin.compose.koinInject

@Composable
fun ClassicPermissionUi(title: String, description: String, permission: PermissionRequest) {
    val context = LocalContext.current
    val activity = context.findActivity()
    // DENIED lasts only until the LaunchedEffect below runs, and DENIED and NOT_GRANTED show the
    // same "Accorder" button, so the first frame already shows the request button.
    val permissionStatus = remember { mutableStateOf(PermissionStatus.DENIED) }
    val openPriming = remember { mutableStateOf(false) }
    // The dialog exists only while this flag is true, so closing it means clearing the flag, which
    // its onDismiss callback does.
    if (openPriming.value) {
        DescriptionPopup(title, description) { openPriming.value = false }
    }

    // Keyed on Unit, so it runs once each time this row enters composition. It only yields GRANTED
    // or NOT_GRANTED, because before any request has been made there is no denial to classify.
    LaunchedEffect(Unit) {
        permissionStatus.value =
            (if (activity.checkSelfPermission(permission.permissionName) == PERMISSION_GRANTED) PermissionStatus.GRANTED else PermissionStatus.NOT_GRANTED)
    }

    val ampli: Amplitude = koinInject()
    // The result code is ignored and the permission is re-read instead, since the user may or may
    // not have changed it in settings. A still-missing permission stays PERMANENTLY_DENIED, so the
    // "Paramètres" button remains.
    val settingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        timber.log.Timber.d("onActivityResult")
        // Update status so we update UI to reflect settings change
        permissionStatus.value =
            (if (activity.checkSelfPermission(permission.permissionName) == PERMISSION_GRANTED) PermissionStatus.GRANTED else PermissionStatus.PERMANENTLY_DENIED)
        ampli.track(
            "Permission Request Result",
            mapOf("Permission" to permission.permissionName, "Status" to (permissionStatus.value).name, "Request Type" to "Settings")
        )
    }

    // The granted flag is ignored and the permission is re-queried. For example, a first refusal
    // with the rationale flag true gives DENIED and keeps "Accorder". A refusal with the rationale
    // flag false gives PERMANENTLY_DENIED, since the system will no longer show its prompt.
    val permLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        permissionStatus.value = when {
            activity.checkSelfPermission(permission.permissionName) == PERMISSION_GRANTED ->
                PermissionStatus.GRANTED
            activity.shouldShowRequestPermissionRationale(permission.permissionName) ->
                PermissionStatus.DENIED
            else -> PermissionStatus.PERMANENTLY_DENIED
        }
        ampli.track(
            "Permission Request Result",
            mapOf("Permission" to permission.permissionName, "Status" to (permissionStatus.value).name, "Request Type" to "Popup")
        )
    }

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            style = TextStyle(
                color = TitleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight(400),
                fontFamily = AppFontFamily,
                letterSpacing = 0.6.sp,
                lineHeight = 16.sp
            )
        )
        // Opens the popup explaining why the permission is needed
        IconButton(onClick = { openPriming.value = true }) {
            Icon(Icons.Outlined.Info, contentDescription = null)
        }
        Spacer(Modifier.weight(1f))
        // Any status not listed here renders no trailing button.
        when (permissionStatus.value) {
            PermissionStatus.NOT_GRANTED, PermissionStatus.DENIED -> {
                NewButton(
                    onClick = { permLauncher.launch(permission.permissionName) },
                    text = "Accorder",
                    colors = ButtonDefaults.buttonColors(backgroundColor = PrimaryButtonColor, contentColor = Color.White)
                )
            }

            PermissionStatus.PERMANENTLY_DENIED -> {
                // The permission is checked again before leaving the app, because it may have been
                // granted since the status was last set. If it was, the status simply becomes
                // GRANTED and settings are not opened.
                NewButton(
                    onClick = {
                        when {
                            // If permission is granted, only update the status
                            activity.checkSelfPermission(permission.permissionName) == PERMISSION_GRANTED ->
                                permissionStatus.value = PermissionStatus.GRANTED
                            // When permission is not granted
                            else -> {
                                permissionStatus.value = PermissionStatus.PERMANENTLY_DENIED
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                // The "package:" URI tells the details-settings screen which app
                                // to open. Launching it through settingsLauncher is what makes the
                                // status refresh when the user comes back.
                                intent.data = Uri.parse("package:${activity.packageName}")
                                settingsLauncher.launch(intent)
                            }
                        }
                    },
                    text = "Paramètres",
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFC93701), contentColor = Color.White)
                )
            }

            // GRANTED is final within this row: nothing here moves the status back, so a later
            // revocation only shows up after the row is composed again.
            PermissionStatus.GRANTED -> {
                NewButton(
                    onClick = { /* do nothing */ },
                    text = "OK",
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF38BE23), contentColor = Color.White)
                )
            }

            else -> {}
        }
    }
}

@Composable
fun DescriptionPopup(title: String, description: String, onDismiss: () -> Unit) {
    // Dismissing the dialog from outside and pressing the "Fermer" button both call the same
    // onDismiss. Closing therefore depends entirely on the caller removing this composable.
    CenteredDialog(
        onDismissRequest = onDismiss,
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    title,
                    style = TextStyle(
                        color = TitleColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = AppFontFamily,
                        letterSpacing = 0.6.sp,
                        lineHeight = 16.sp
                    )
                )
                Text(
                    description,
                    style = TextStyle(
                        color = DescriptionColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = AppFontFamily,
                        letterSpacing = 0.6.sp,
                        lineHeight = 16.sp
                    )
                )
                NewButton(onClick = onDismiss, text = "Fermer")
            }
        }
    )
}
