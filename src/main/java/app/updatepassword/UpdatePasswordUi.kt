/*
 * Builds the password section of a form: a locked, masked row with a "MODIFIER" link, and the
 * password-change dialog it opens. UpdatePasswordTextField keeps a local visible flag, and the
 * link sets it, which composes UpdatePasswordView. That view reads state from a Koin-provided view
 * model and hands it to the stateless UpdatePasswordUi. UpdatePasswordUi sends every keystroke and
 * button press back as an UpdatePasswordEvent. When the state reports confirmState, or the user
 * cancels, ResetEvent is sent before onDismiss clears the flag and removes the dialog.
 */
package app.updatepassword

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog.CenteredDialog
import app.ui.components.NewButton
import app.ui.components.NewOutlinedButton
import app.ui.components.NewPasswordTextField
import app.ui.theme.AppFontFamily
import app.ui.theme.InputTextColor
import app.ui.theme.LinkTextColor
import app.ui.theme.PrimaryTextColor
import org.koin.androidx.compose.koinViewModel

/**
 * Renders the dialog with a default UpdatePasswordUiState and no-op callbacks, so no view model is
 * needed to preview it.
 */
@Preview(
    device = Devices.PIXEL_4,
    showSystemUi = true,
    showBackground = true,
)
@Composable
fun UpdatePasswordPreview() {
    // The unnamed lambdas bind by position: the first is onDismiss and the last is onEvent.
    UpdatePasswordUi(
        {},
        state = UpdatePasswordUiState(),
        { }
    )
}

@Composable
fun UpdatePasswordTextField(
    modifier: Modifier = Modifier,
    isPassword: Boolean = false,
    label: String = "Mot de passe",
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Shows the password change dialog while true
        var visible by remember { mutableStateOf(false) }
        // The dialog exists only while the flag is true, and its onDismiss sets the flag back to
        // false. The view model is resolved by koinViewModel from the surrounding owner, so
        // removing the dialog does not by itself reset its fields.
        if (visible) {
            UpdatePasswordView(onDismiss = { visible = false })
        }
        Text(
            text = label,
            style = TextStyle(
                color = PrimaryTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                letterSpacing = 0.4.sp,
                lineHeight = 20.sp,
            )
        )
        // The field is disabled and always shows the same eight masked characters, so it never
        // reflects the real password or its length.
        Row(
            modifier = Modifier.background(Color(0xFFE8E8E9), RoundedCornerShape(8.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Masked placeholder; the actual change happens in the dialog
            BasicTextField(
                value = "xxxxxxxx",
                onValueChange = {},
                modifier = Modifier.weight(1f).padding(horizontal = 16.dp, vertical = 16.dp),
                enabled = false,
                readOnly = isPassword,
                textStyle = TextStyle(
                    color = InputTextColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.4.sp,
                    lineHeight = 20.sp,
                ),
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                interactionSource = interactionSource,
                cursorBrush = SolidColor(InputTextColor),
            )
            // The click offset passed to onClick is ignored; any tap on the link opens the dialog
            // on the next recomposition.
            ClickableText(
                text = AnnotatedString("MODIFIER"),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = TextStyle(
                    color = LinkTextColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.4.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                ),
                onClick = { visible = true }
            )
        }
    }
}

/**
 * Holds no state of its own: every value comes from state and every change leaves through onEvent,
 * which is why the preview can drive it with a plain default state.
 */
@Composable
private fun UpdatePasswordUi(
    onDismiss: () -> Unit,
    state: UpdatePasswordUiState,
    onEvent: (UpdatePasswordEvent) -> Unit,
) {
    CenteredDialog(
        onDismissRequest = onDismiss,
        content = {
            Column {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(
                        text = "Changement de mot de passe",
                        style = TextStyle(
                            color = PrimaryTextColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(500),
                            fontFamily = AppFontFamily,
                            letterSpacing = 0.6.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp,
                        )
                    )

                    // Each field is controlled. It shows only what state holds, so typed text
                    // appears only after the view model applies the matching event and publishes a
                    // new state.
                    NewPasswordTextField(
                        value = state.oldPassword,
                        onValueChange = { onEvent(UpdatePasswordEvent.OldPasswordChanged(it)) },
                        label = "Ancien mot de passe"
                    )

                    NewPasswordTextField(
                        value = state.newPassword,
                        onValueChange = { onEvent(UpdatePasswordEvent.NewPasswordChanged(it)) },
                        label = "Nouveau mot de passe"
                    )

                    NewPasswordTextField(
                        value = state.newPasswordConfirmation,
                        onValueChange = { onEvent(UpdatePasswordEvent.ConfirmPasswordChanged(it)) },
                        label = "Confirmation du nouveau mot de passe"
                    )
                }

                // The error line takes space only when errorMessage is non-null.
                state.errorMessage?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(top = 8.dp),
                        color = Color.Red,
                        fontFamily = AppFontFamily
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Disabled while loading. ResetEvent is sent before onDismiss, so the reset
                    // request reaches the view model while the dialog is still composed.
                    NewOutlinedButton(
                        onClick = {
                            onEvent(UpdatePasswordEvent.ResetEvent)
                            onDismiss()
                        },
                        text = "Annuler",
                        enabled = !state.loading
                    )

                    // Only sends the request; success is detected by UpdatePasswordView through
                    // confirmState, not here.
                    NewButton(
                        onClick = { onEvent(UpdatePasswordEvent.SubmitEvent) },
                        text = "Changer",
                        enabled = !state.loading,
                        isLoading = state.loading
                    )
                }
            }
        }
    )
}



/**
 * Connects the dialog to the view model and closes it on a confirmed change. getUiState is read on
 * each recomposition, so the dialog follows the latest state.
 */
@Composable
fun UpdatePasswordView(
    onDismiss: () -> Unit,
    viewModel: UpdatePasswordViewModel = koinViewModel(),
) {
    // A changed password closes the dialog and clears its fields.
    if (viewModel.getUiState().confirmState) {
        // Keyed on Unit, the effect starts once each time this branch enters composition.
        // Recompositions while confirmState stays true therefore do not send ResetEvent or call
        // onDismiss again.
        LaunchedEffect(Unit) {
            viewModel.onEvent(UpdatePasswordEvent.ResetEvent)
            onDismiss()
        }
    }
    UpdatePasswordUi(
        onDismiss = onDismiss,
        state = viewModel.getUiState(),
        onEvent = viewModel::onEvent,
    )
}
