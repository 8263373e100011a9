/*
 * Builds a Compose permissions screen that explains why access is needed and lets the user grant
 * it. A fixed header with a back arrow sits above a scrolling column. That column holds the
 * general permission rows from ConfigComposableSingletons and two special-permission cards, one
 * for the accessibility service and one for app overlay. Each card picks its button from
 * viewModel.uiState: a no-op "Accordé" button when granted, otherwise an "Accorder" button that
 * records an analytics event and opens the matching system settings screen through a result
 * launcher. The launcher's result callback only writes a log line, so the granted flags are
 * re-read through refreshPermissionStatus each time the activity resumes.
 */
package com.brarinix.rc.ui.screens.config

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import com.amplitude.android.Amplitude
import androidx.lifecycle.compose.LifecycleEventEffect
import app.ui.components.NewButton as AppButton
import app.extensions.findActivity
import timber.log.Timber
import org.koin.compose.koinInject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.theme.AppFontFamily
import app.ui.theme.AppTheme
import app.ui.theme.CardTitleColor
import app.ui.theme.PrimaryColor
import app.ui.theme.SectionTitleColor
import app.ui.theme.TitleColor
import app.config.ConfigComposableSingletons
import app.config.ConfigRcViewModel

/**
 * Hosts the screen through setContent and overrides nothing but onCreate, so all behaviour lives
 * in the composition built there, plus the view model it reads.
 */
class ConfigRcActivity : ComponentActivity() {

    /**
     * Koin's viewModel delegate resolves this lazily on first access and ties it to this activity,
     * so the ON_RESUME effect and both card conditions read the same instance across
     * recompositions.
     */
    val viewModel: ConfigRcViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass call has to come before setContent so the activity is set up before the
        // composition is attached.
        super.onCreate(savedInstanceState)
        setContent {
            // Injected inside the composition and captured by both Accorder click handlers, so
            // each request the user starts is recorded under its own event name.
            val analytics: Amplitude = koinInject()
            // The padding leaves the bottom edge unpadded, and the 24.dp spacing separates the
            // header Box from the scrolling area below it.
            Column(
                modifier = Modifier.padding(start = 20.dp, top = 32.dp, end = 20.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Registered during composition and remembered, so the same launcher survives
                // recompositions. Both settings intents go through it, and because the callback
                // only logs, no grant state is taken from the result.
                val launcher =
                    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                        Timber.d("onActivityResult")
                    }
                // Resolved from LocalContext here, in composable scope, so the back arrow's click
                // handler can close the hosting activity.
                val activity = LocalContext.current.findActivity()
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The arrow sits at the start of the Box with an unbounded ripple. Its
                    // interaction source is remembered so press state is not lost when the header
                    // recomposes.
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = "Retour",
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false),
                                onClick = { activity.finish() }
                            )
                    )
                    // Aligned to the centre of the full-width Box rather than placed after the
                    // arrow, so the title stays centred on screen whatever the icon's width.
                    Text(
                        text = "Permissions",
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyle(
                            color = TitleColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = AppFontFamily
                        )
                    )
                }

                // weight(1f) gives this column only the height left under the header, and
                // verticalScroll needs that bounded height. As a result, only the permission
                // content scrolls while the header stays fixed.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // This introduction is the first item of the scrolling area, so it scrolls
                    // away with the cards rather than staying under the header.
                    Text(
                        text = "Pour permettre à vos proches de vous aider à distance, vous devez accorder les permissions suivantes à l'application Brarinix.",
                        style = TextStyle(
                            color = PrimaryColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = AppFontFamily,
                            letterSpacing = 0.6.sp,
                            textAlign = TextAlign.Start,
                            lineHeight = 16.sp
                        )
                    )

                    // Permissions Générales Section
                    Text(
                        text = "Permissions Générales",
                        style = TextStyle(
                            color = SectionTitleColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = AppFontFamily,
                            textAlign = TextAlign.Start,
                            lineHeight = 17.sp
                        )
                    )

                    // RoundedCornerShape with an Int takes a percentage of the card size, so these
                    // corners scale with the card. The special-permission cards below use a fixed
                    // 8.dp instead.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(10),
                        border = BorderStroke(1.dp, AppTheme.colors.border),
                        elevation = 4.dp
                    ) {
                        // The notifications, Bluetooth and microphone rows, each requesting its own
                        // runtime permission; this screen only frames them.
                        ConfigComposableSingletons.permissionsContent()
                    }

                    // Read here rather than inside onClick, because a composition local can only
                    // be read in composable scope. The overlay button's handler uses it to build
                    // its package URI.
                    val context = LocalContext.current
                    // Re-check the granted permissions whenever the screen comes back to the foreground
                    // (once per resume). That is how rights granted in the settings screens show up
                    // once the user comes back.
                    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
                        viewModel.refreshPermissionStatus()
                        Timber.d("checkPermission resume")
                    }

                    // This title separates the runtime rows above from the two cards below, which
                    // are granted through system settings screens instead of a permission dialog.
                    Text(
                        text = "Permissions Spéciales",
                        style = TextStyle(
                            color = SectionTitleColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = AppFontFamily,
                            textAlign = TextAlign.Start,
                            lineHeight = 17.sp
                        )
                    )

                    // Accessibility Permission
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        border = BorderStroke(1.dp, AppTheme.colors.border),
                        elevation = 4.dp
                    ) {
                        // The 16.dp inner padding and spacing give title, explanation and button
                        // the same layout in both special-permission cards.
                        Column(
                            modifier = Modifier.padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            Text(
                                text = "Service d'accessibilité",
                                style = TextStyle(
                                    color = CardTitleColor,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = AppFontFamily,
                                    letterSpacing = 0.6.sp,
                                    lineHeight = 16.sp
                                )
                            )
                            Text(
                                text = "Le service d’accessibilité est nécessaire pour que votre proche puisse cliquer sur votre écran à distance",
                                style = TextStyle(
                                    color = PrimaryColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = AppFontFamily,
                                    letterSpacing = 0.6.sp,
                                    lineHeight = 16.sp
                                )
                            )
                            // Both branches draw a full-width AppButton, so the card keeps its
                            // size and only the label, colour and action change with
                            // accessibilityGranted.
                            if (viewModel.uiState.accessibilityGranted) {
                                // The empty onClick makes this a status label only. It uses a
                                // fixed colour literal instead of a theme colour and offers no
                                // path back to settings once granted.
                                AppButton(
                                    onClick = {},
                                    text = "Accordé",
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color(0xFF38BE23),
                                        contentColor = Color.White
                                    )
                                )
                            } else {
                                // Opens the system-wide accessibility settings list, because that
                                // action carries no package data, so the user must find the
                                // service there. The new state appears only after the resume
                                // refresh runs.
                                AppButton(
                                    onClick = {
                                        // Permissions d'acessibilité.
                                        analytics.track("Accessibility Permission Request")
                                        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        launcher.launch(intent)
                                    },
                                    text = "Accorder",
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = PrimaryColor,
                                        contentColor = Color.White
                                    )
                                )
                            }
                        }
                    }

                    // Overlay Permission
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        border = BorderStroke(1.dp, AppTheme.colors.border),
                        elevation = 4.dp
                    ) {
                        // Same layout as the accessibility card, so the two special permissions
                        // look alike.
                        Column(
                            modifier = Modifier.padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            Text(
                                text = "Superposition d'app",
                                style = TextStyle(
                                    color = CardTitleColor,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = AppFontFamily,
                                    letterSpacing = 0.6.sp,
                                    lineHeight = 16.sp
                                )
                            )
                            Text(
                                text = "La superposition d’application nous permet de vous afficher le bouton afin de raccrocher l’appel de prise en main à n’importe quel moment.",
                                style = TextStyle(
                                    color = PrimaryColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = AppFontFamily,
                                    letterSpacing = 0.6.sp,
                                    lineHeight = 16.sp
                                )
                            )
                            // Mirrors the accessibility branch but keys on overlayGranted, so each
                            // card changes on its own as its flag is refreshed on resume.
                            if (viewModel.uiState.overlayGranted) {
                                AppButton(
                                    onClick = {},
                                    text = "Accordé",
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color(0xFF38BE23),
                                        contentColor = Color.White
                                    )
                                )
                            } else {
                                // Unlike the accessibility request, this intent carries a package
                                // URI built from the context's packageName, so settings opens the
                                // overlay toggle for this app directly. For a package named a.b,
                                // the data becomes package:a.b.
                                AppButton(
                                    onClick = {
                                        // Permissions de superposition.
                                        analytics.track("Overlay Permission Request")
                                        launcher.launch(
                                            Intent(
                                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                "package:${context.packageName}".toUri()
                                            )
                                        )
                                    },
                                    text = "Accorder",
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = PrimaryColor,
                                        contentColor = Color.White
                                    )
                                )
                            }
                        }
                    }

                    // Has zero height, yet spacedBy still puts 24.dp before it, which leaves room
                    // under the last card when the column is scrolled to its end.
                    Spacer(modifier = Modifier.height(0.dp))
                }
            }
        }
    }
}
