/*
 * PermissionCardUI gets a granted-permission count from a Koin-supplied view model and asks it to
 * refresh on every resume. It draws a clickable progress card only while that count is below
 * three. Tapping the card opens ConfigRcActivity, and returning from it resumes this screen, which
 * refreshes the count again. The Lifecycle.observeAsState extension turns lifecycle events into
 * Compose state by attaching an observer while it is in the composition.
 */
package com.brarinix.rc.ui.components.permissionCard

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LifecycleEventEffect
import com.brarinix.rc.ui.screens.config.ConfigRcActivity
import org.koin.androidx.compose.koinViewModel
import app.ui.theme.Accent
import app.ui.theme.AppFontFamily
import app.ui.theme.AppTheme
import app.ui.theme.ButtonBgDisabled
import app.ui.theme.TextPrimary

@Composable
fun PermissionCardUI(viewModel: PermissionCardViewModel = koinViewModel()) {

    // uiState
    val permissionState = viewModel.permissionState

    // The context is captured during composition so the click lambda can start an activity with it
    // later.
    val context = LocalContext.current

    // Quand l'activité reprend → vérifier permissions
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // Coming back from ConfigRcActivity resumes this screen, so the granted count is read
        // again, once per resume.
        viewModel.refreshPermissions()
    }

    // The card shows only while the count is below three: 1 or 2 shows it, and 3 or more makes
    // this composable emit nothing at all.
    val rc: Boolean = permissionState.permissionsGranted < 3

    // UI
    if (rc){
        Card(
            shape = RoundedCornerShape(10.dp),
            border = BorderStroke(1.dp, AppTheme.colors.primary),
            elevation = 4.dp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
                .clickable {
                    // Launching this activity pauses the current screen, so coming back fires
                    // ON_RESUME and triggers the refresh above.
                    context.startActivity(
                        Intent(
                            context,
                            ConfigRcActivity::class.java
                        )
                    )
                }

        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ){
                // Progress circulaire
                Box(contentAlignment = Alignment.Center) {
                    // Float division maps the count onto the ring, for example 2 / 3f ≈ 0.667
                    // fills two thirds; integer division would give 0 for both 1 and 2.
                    CircularProgressIndicator(
                        progress = permissionState.permissionsGranted / 3f,
                        modifier = Modifier.size(56.dp),
                        color = Accent,
                        strokeWidth = 6.dp,
                        backgroundColor = ButtonBgDisabled.copy(alpha = 0.2f),
                        strokeCap = StrokeCap.Round
                    )
                    // The Box centres this label on top of the 56dp ring.
                    Text(
                        "${permissionState.permissionsGranted} / 3",
                        color = TextPrimary
                    )
                }

                // weight(1f) gives the text whatever row width is left after the ring and the 16dp
                // gap, so the long sentence wraps instead of pushing the ring away.
                Text(
                    text = "Encore quelques clics avant de pouvoir profiter de l'aide de vos proches ",
                    modifier = Modifier
                        .weight(1f),
                    style = TextStyle(
                        color = TextPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = AppFontFamily,
                        lineHeight = 24.sp
                    )
                )

            }

        }
    }

}
/**
 * The returned state holds the most recent event received from this lifecycle and starts as ON_ANY
 * before any event arrives.
 */
@Composable
fun Lifecycle.observeAsState(): MutableState<Lifecycle.Event> {
    val lifecycle = this
    // remember keeps the same MutableState across recompositions, so the observer below always
    // writes into the instance that callers read.
    val state = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }

    // Keying on the lifecycle disposes the old observer and registers a new one if the receiver
    // changes.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            state.value = event
        }
        // Once added, the observer receives the lifecycle's events and writes each one into state.
        lifecycle.addObserver(observer)
        // Removing the observer when this leaves the composition stops it from writing into state
        // afterwards.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
    return state
}
