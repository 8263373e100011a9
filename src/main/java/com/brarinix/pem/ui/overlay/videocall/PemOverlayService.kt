/*
 * Draws a floating, draggable panel during a call, with a rounded, semi-transparent white body,
 * the call title, a subtitle and a hang-up button. Content wraps PemStatus, which runs the view
 * model's status job while it is composed, reads the call state and passes it to PemOverlayUi.
 * When the state reports the call ended, the service shows a toast and stops itself.
 */
package com.brarinix.pem.ui.overlay.videocall

import android.content.Intent
import android.os.IBinder
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.extensions.showLongToast
import app.resources.AppResources
import app.ui.theme.AppTheme
import call.CallState
import call.CallViewModel
import org.koin.androidx.compose.koinViewModel
import overlay.OverlayService
import timber.log.Timber
import androidx.compose.foundation.shape.RoundedCornerShape

class PemOverlayService : OverlayService() {

    /**
     * The base class sees the bind first, then null is returned, so no binder is ever handed to
     * clients.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    @Composable
    override fun Content() {
        DraggableContainer(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White.copy(alpha = 0.8f))
                .border(2.dp, AppTheme.border, RoundedCornerShape(16.dp))
                .padding(10.dp),
        ) {
            PemStatus()
        }
    }

    @Composable
    fun BoxScope.PemStatus(
        viewModel: CallViewModel = koinViewModel()
    ) {
        // Keyed on the view model, so the job starts once when the panel enters composition and is
        // cancelled when the panel leaves or a different view model is supplied.
        DisposableEffect(viewModel) {
            val job = viewModel.statusJob()

            onDispose {
                job.cancel()
            }
        }

        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Read on each recomposition; its fields drive the texts, the button's enabled flag
            // and the shutdown below.
            val callState = viewModel.state()

            // Keyed on ended, so the block reruns only when that flag changes, and a switch to
            // true toasts and stops the service once rather than on every recomposition.
            LaunchedEffect(callState.ended) {
                if (callState.ended) {
                    // A failing toast is logged and swallowed, so stopSelf still runs.
                    try {
                        showLongToast(message = "L'appel est terminé")
                    } catch (e: Exception) {
                        Timber.e(e, "An error occurred while trying to display the end call toast")
                    }
                    stopSelf()
                }
            }

            PemOverlayUi(viewModel, callState)
        }
    }


    @Composable
    fun ColumnScope.PemOverlayUi(viewModel: CallViewModel, callState: CallState) {
        // Long titles are cut after two lines with an ellipsis.
        Text(
            text = callState.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                color = AppTheme.titleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )

        Text(
            text = stringResource(AppResources.string.overlay_subtitle),
            maxLines = 2,
            style = TextStyle(
                color = AppTheme.subtitleColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        )

        // Clicking does not stop the service directly; the panel only closes once the state later
        // reports the call ended.
        Button(
            shape = RoundedCornerShape(16.dp),
            modifier = Modifier,
            onClick = viewModel::onHangupClick,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppTheme.buttonContainer,
                contentColor = AppTheme.buttonContent,
            ),
            enabled = callState.enabled
        ) {
            Text("Raccrocher")
        }
    }

}
