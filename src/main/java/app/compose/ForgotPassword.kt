/*
 * Draws a stateless forgot-password screen: it only reads ForgotPasswordUiState and reports user
 * actions through the onEvent callback. The confirm flag picks one of two layouts. When it is
 * false, the screen shows an email field and a submit button. When it is true, it shows a
 * confirmation message and an exit button. The back icon and the exit button close the hosting
 * activity directly rather than sending an event, so the state holder is not told when the user
 * leaves.
 */
package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.extensions.findActivity
import app.ui.components.NewButton
import app.ui.components.NewTextField
import app.ui.theme.AppTheme
import app.ui.theme.BodyTextColor
import app.ui.theme.BrandDark
import app.ui.theme.AppFontFamily

@Composable
fun ForgotPasswordUi(
    onEvent: (ForgotPasswordEvent) -> Unit = {},
    uiState: ForgotPasswordUiState,
) {
    // The context is read once during composition so that both click lambdas can reach the hosting
    // activity through findActivity.
    val context = LocalContext.current

    // The outer Box scrolls vertically, so the form stays reachable on short screens. Its children
    // are stacked on top of each other rather than laid out in sequence.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(
                color = Color(0xFFF5F5F5),
            ),
    ) {
        // The image is declared before the Column, so it is drawn underneath the form. It is
        // anchored to the bottom edge of the scrollable box.
        Image(
            painter = painterResource(R.drawable.elemet_auth),
            contentDescription = "Illustration",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
        )

        // The width is capped at 400dp and the column is aligned to the top center, so on wide
        // screens the form stays narrow and centered instead of stretching.
        Column(
            modifier = Modifier
                .widthIn(max = 400.dp)
                .align(Alignment.TopCenter)
                .padding(horizontal = 24.dp, vertical = 32.dp),
        ) {
            // Header: back icon on the left, title centered
            Box(modifier = Modifier.fillMaxWidth()) {
                // Tapping the back arrow finishes the activity immediately. No ForgotPasswordEvent
                // is sent.
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "Retour",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .clickable { context.findActivity().finish() },
                )

                Text(
                    text = "Mot de passe oublié ",
                    modifier = Modifier.align(Alignment.Center),
                    style =
                        TextStyle(
                            color = BrandDark,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = AppFontFamily,
                            textAlign = TextAlign.Center,
                        ),
                )
            }
            // Once confirm is true, the email field and the submit button leave composition
            // entirely. The user can then only exit.
            if (uiState.confirm) {
                Text(
                    text = "Si l'adresse email est associée à un compte, un email de réinitialisation du mot de passe a été envoyé.",
                    modifier =
                        Modifier
                            .padding(top = 24.dp),
                    style =
                        TextStyle(
                            color = BodyTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = AppFontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp,
                        ),
                )
                // The exit button closes the activity the same way the back arrow does, without
                // notifying onEvent.
                NewButton(
                    onClick = {
                        context.findActivity().finish()
                    },
                    text = "Quitter",
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 32.dp,
                            ),
                )
            } else {
                Text(
                    text = "Veuillez saisir votre adresse email ou votre numéro de téléphone. Nous vous enverrons un email de réinitialisation du mot de passe si nous trouvons l’utilisateur associé.",
                    modifier =
                        Modifier
                            .padding(top = 24.dp),
                    style =
                        TextStyle(
                            color = BodyTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = AppFontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp,
                        ),
                )

                // The field is controlled. It displays uiState.email and sends every edit as
                // EmailChanged. Typed text only appears after the state holder copies it into
                // email, so if that event is ignored, the field stays unchanged.
                NewTextField(
                    value = uiState.email,
                    modifier =
                        Modifier
                            .padding(top = 56.dp),
                    label = "Adresse email",
                    placeholder = "",
                    onValueChange = { onEvent(ForgotPasswordEvent.EmailChanged(it)) },
                )

                // Both enabled and isLoading come from the loading flag. While loading is true,
                // the button shows its loading state and ignores further taps, which prevents
                // duplicate SubmitClicked events.
                NewButton(
                    onClick = { onEvent(ForgotPasswordEvent.SubmitClicked) },
                    text = "Réinitialiser mon mot de passe",
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 32.dp),
                    enabled = !uiState.loading,
                    isLoading = uiState.loading,
                )
            }
        }
    }
}

/**
 * The preview uses the default state, where confirm is false, so it shows the form. onEvent falls
 * back to its empty default.
 */
@Preview(
    showBackground = true,
    showSystemUi = true,
    device = Devices.PIXEL_4,
)
@Composable
fun ForgotPasswordPreview() {
    AppTheme {
        ForgotPasswordUi(
            uiState = ForgotPasswordUiState(),
        )
    }
}
