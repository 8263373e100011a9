/*
 * Renders PemViewModel's uiState as the help call screen. It shows the caller's name, then a
 * decline and an accept button for each callback that is set, then the current permission
 * rationale with a grant button or a spinner, then an error or a connected line. Each intent, at
 * creation and later, is passed to the view model. Every permission request returns to the view
 * model, either as a recheck of all rights or, for screen capture, as the raw activity result. The
 * overlay service is started once uiState reports a connection.
 */
package com.brarinix.pem.ui.inncoming

import android.Manifest
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import com.brarinix.pem.ui.overlay.videocall.PemOverlayService
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.PermissionType

/**
 * The help call screen: the caller with accept and decline while it rings, then each right the
 * call needs with its rationale, then the room's connection.
 */
class PemActivity : ComponentActivity() {

    /**
     * Each constant's action string is spelled exactly like its name, and value returns that same
     * string.
     */
    enum class CallAction(val action: String) {
        INCOMING("INCOMING"),
        ACCEPT("ACCEPT"),
        DECLINE("DECLINE"),
        EMIT("EMIT"),
        ACCEPTED_ON_OTHER_DEVICE("ACCEPTED_ON_OTHER_DEVICE"),
        DECLINED_ON_OTHER_DEVICE("DECLINED_ON_OTHER_DEVICE"),
        LEAVE("LEAVE"),
        DECLINED("DECLINED");

        val value: String get() = action
    }

    private val viewModel: PemViewModel by viewModel()

    /**
     * These are property initializers, so all three launchers are registered while the activity is
     * constructed, before it starts, as registerForActivityResult requires. The overlay settings
     * screen returns nothing useful, so its result only triggers a recheck.
     */
    private val recheckLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { recheck() }
    /**
     * The granted flag is ignored; recheck reads the permission state again.
     */
    private val microphoneLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { recheck() }
    /**
     * The whole ActivityResult is passed on, result code and data intent, and the view model reads
     * the capture consent from it.
     */
    private val screenLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            with(viewModel) { this@PemActivity.handleScreenCapturePermissionResult(result) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setShowWhenLocked and setTurnScreenOn exist from API 27 on; older devices show the
        // screen without these flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        // handleIncomingIntent is a member extension of the view model, so it is called with this
        // activity as its receiver.
        with(viewModel) { this@PemActivity.handleIncomingIntent(intent) }
        viewModel.showRingingNotification()
        setContent { AppTheme { PemScreen() } }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent that arrives while the activity is already running is handled the same way as
        // the first one.
        with(viewModel) { this@PemActivity.handleIncomingIntent(intent) }
    }

    private fun recheck() = with(viewModel) { this@PemActivity.recheckPermissions() }

    /** Asks the right that the rationale explains. */
    private fun grant(rationale: PermissionRationale.Defined) {
        // The requested right follows rationale.type, and every PermissionType value has a branch
        // here.
        when (rationale.type) {
            PermissionType.MICROPHONE -> microphoneLauncher.launch(Manifest.permission.RECORD_AUDIO)
            // For accessibility, the rationale's decline callback runs first. The settings screen
            // is then opened without a result launcher, so no recheck follows from it.
            PermissionType.ACCESSIBILITY -> {
                rationale.onDeclineCallback?.invoke(this)
                startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            }
            // The package: URI opens the overlay setting for this app only.
            PermissionType.OVERYLAY -> recheckLauncher.launch(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            )
            // The system's screen capture consent dialog; its result goes to screenLauncher.
            PermissionType.SCREEN -> screenLauncher.launch(
                getSystemService(MediaProjectionManager::class.java).createScreenCaptureIntent()
            )
        }
    }

    @Composable
    private fun PemScreen() {
        val state = viewModel.uiState
        // Keyed on isConnected, the effect reruns only when that value changes. It also runs on
        // first composition, so the service is started on a change to true or when the screen
        // composes already connected.
        LaunchedEffect(state.isConnected) {
            if (state.isConnected) startService(Intent(this@PemActivity, PemOverlayService::class.java))
        }
        Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(24.dp)) {
                // With no user name, an empty title is shown.
                Text(state.userName ?: "", style = AppTheme.typography.title)
                // Decline comes first, so it sits before accept in the row. A missing callback
                // drops its button, and with neither callback set the row is left out.
                val actions = listOfNotNull(
                    state.onDecline?.let { decline -> GenericCallAction.createSecondaryAction { decline(this@PemActivity) } },
                    state.onAccept?.let { accept -> GenericCallAction.createPrimaryAction { accept(this@PemActivity) } },
                )
                if (actions.isNotEmpty()) {
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                        actions.forEach { action ->
                            Button(onClick = action.callback, colors = ButtonDefaults.buttonColors(containerColor = action.color)) {
                                Icon(painterResource(action.iconRes), contentDescription = null)
                                Text(stringResource(action.textRes), modifier = Modifier.padding(start = 8.dp))
                            }
                        }
                    }
                }
                // Defined shows the rationale text and a grant button, Undefined shows only a
                // spinner, and null shows nothing.
                when (val rationale = state.permissionRationale) {
                    is PermissionRationale.Defined -> {
                        // The target state is the text resource, so the text animates whenever the
                        // rationale changes.
                        AnimatedContent(targetState = rationale.textRes, label = "rationale", content = IncomingLambdas.animatedTextContent)
                        Button(onClick = { grant(rationale) }, content = IncomingLambdas.buttonTextContent)
                    }
                    PermissionRationale.Undefined -> Box(content = IncomingLambdas.permissionPopupContent)
                    null -> Unit
                }
                when {
                    // An error message takes the place of the connected subtitle.
                    state.errorMessage != null -> Text(state.errorMessage)
                    state.isConnected -> Text(stringResource(app.resources.AppResources.string.overlay_subtitle))
                }
            }
        }
    }
}
