/*
 * Renders an editable account screen in Compose as a stateless UI driven only by an AccountUiState
 * and an onEvent callback. AccountComponentView connects that UI to an AccountViewModel resolved
 * through Koin: it reads the view model's uiState and sends every event to viewModel.onEvent. The
 * text fields, the validate button and the logout link only emit AccountEvent values, so the
 * screen changes only when the state holder supplies a new uiState. Two confirmation dialogs
 * follow state flags: showDialog controls the logout dialog and isValid controls the update
 * dialog.
 */
package account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.dialog.CenteredDialog
import app.ui.components.ButtonDefault
import app.ui.components.ButtonPrimary
import app.ui.components.NewTextField
import app.ui.theme.AppFontFamily
import app.ui.theme.DialogTextColor
import app.ui.theme.LinkColor
import app.ui.theme.MessageTextColor
import app.updatepassword.UpdatePasswordTextField
import org.koin.androidx.compose.koinViewModel

/**
 * Uses a default AccountUiState and a no-op handler, so the fields show that state's defaults and
 * no button has any effect.
 */
@Preview(
    device = Devices.PIXEL_4,
    showBackground = true,
    showSystemUi = true
)
@Composable
fun AccountComponentPreview() {
    AccountComponentUi(
        onEvent = {},
        uiState = AccountUiState()
    )
}

@Composable
fun AccountComponentUi(
    onEvent: (AccountEvent) -> Unit,
    uiState: AccountUiState,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The two flags are checked separately, so if showDialog and isValid are both true, both
        // dialogs are composed at the same time.
        if (uiState.showDialog) {
            ConfirmLogoutDialog(onEvent)
        }

        if (uiState.isValid) {
            ConfirmUpdateDialog(uiState, onEvent)
        }

        // Only this inner column scrolls. The validate button, logout link and info text sit
        // outside it and stay in place while the fields scroll.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            val user = uiState.user

            // Falls back to displayName when firstName is null, and to empty text when both are
            // null. For example, with firstName and lastName both null and displayName "Ana", this
            // field and the last-name field both show "Ana". Each keystroke sends FirstNameChanged
            // with the whole new text, and the field shows the edit only after the state's user is
            // updated.
            NewTextField(
                value = user.firstName ?: user.displayName ?: "",
                onValueChange = { onEvent(AccountEvent.FirstNameChanged(it)) },
                hint = "Prénom",
                placeholder = "Prénom"
            )
            NewTextField(
                value = user.lastName ?: user.displayName ?: "",
                onValueChange = { onEvent(AccountEvent.LastNameChanged(it)) },
                hint = "Nom",
                placeholder = "Nom"
            )
            // KeyboardType.Phone only selects the on-screen keyboard and does not filter what is
            // typed. "+33" is placeholder text and is never inserted into the value.
            NewTextField(
                value = user.phoneNumber ?: "",
                onValueChange = { onEvent(AccountEvent.PhoneNumberChanged(it)) },
                hint = "N° de téléphone",
                placeholder = "+33",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
            )
            NewTextField(
                value = user.email ?: "",
                onValueChange = { onEvent(AccountEvent.EmailChanged(it)) },
                hint = "Email",
                placeholder = "Email",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )

            // Receives nothing from uiState or onEvent, so whatever it holds is not part of
            // uiState.user or of the events sent from this screen.
            UpdatePasswordTextField()

            // Rendered only when errorMessage is non-null. It sits inside the scrolling column,
            // below the fields.
            uiState.errorMessage?.let { error ->
                Text(
                    text = error,
                    style = TextStyle(
                        color = Color(0xFFF42626),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = AppFontFamily,
                        letterSpacing = 0.4.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp
                    )
                )
            }
        }

        // ValidateFields only asks the state holder to check the fields. The update dialog appears
        // only if the state then sets isValid to true.
        ButtonPrimary(
            onClick = { onEvent(AccountEvent.ValidateFields) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            text = "Valider les modifications"
        )

        // Takes the column's leftover height, which pushes the logout link and info text to the
        // bottom when the modifier passed in gives the column spare space.
        Spacer(modifier = Modifier.weight(1f))

        // ClickableText passes the tapped character offset to onClick, and this handler ignores
        // it, so a tap anywhere on the text sends ShowDialog.
        ClickableText(
            text = AnnotatedString("Se déconnecter"),
            onClick = { onEvent(AccountEvent.ShowDialog) },
            style = TextStyle(
                color = LinkColor,
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                fontFamily = AppFontFamily,
                letterSpacing = 0.2.sp,
                textDecoration = TextDecoration.Underline,
                lineHeight = 24.sp
            )
        )

        // Always composed, even when infoMessage is empty, so the 16dp top padding is reserved
        // either way.
        Text(
            text = uiState.infoMessage,
            modifier = Modifier.padding(top = 16.dp),
            style = TextStyle(
                color = MessageTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                fontFamily = AppFontFamily,
                letterSpacing = 0.2.sp,
                lineHeight = 24.sp
            )
        )
    }
}

/**
 * The view model comes from Koin by default, but a caller can pass its own. uiState is read during
 * composition and handed down unchanged, so this screen redraws only when that read value changes.
 */
@Composable
fun AccountComponentView(
    modifier: Modifier = Modifier,
    viewModel: AccountViewModel = koinViewModel()
) {
    AccountComponentUi(
        onEvent = { event -> viewModel.onEvent(event) },
        uiState = viewModel.uiState,
        modifier = modifier
    )
}

/**
 * Asks for confirmation before logout. "Oui" sends SignOut and does not clear showDialog itself,
 * so whether the dialog closes after sign-out is decided by the state holder.
 */
@Composable
fun ConfirmLogoutDialog(onEvent: (AccountEvent) -> Unit) {
    // A back press or a tap outside sends CancelLogout, the same event as "Non". The state holder
    // must clear showDialog on it, or the dialog stays up.
    CenteredDialog(
        onDismissRequest = { onEvent(AccountEvent.HideDialog) },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        Column {
            Text(
                text = "Etes vous sur de vouloir vous déconnecter ?",
                style = TextStyle(
                    color = DialogTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.6.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            )
            // SpaceEvenly gives equal gaps around "Oui" and "Non" across the full width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                ButtonDefault(
                    onClick = { onEvent(AccountEvent.SignOut) },
                    text = "Oui"
                )
                ButtonPrimary(
                    onClick = { onEvent(AccountEvent.HideDialog) },
                    text = "Non"
                )
            }
        }
    }
}

/**
 * Asks for confirmation before saving edits. Valider sends SaveUserInfo, while Annuler and a
 * dismiss both send ResetValidation. The dismiss handler does not check isLoading, so if
 * CenteredDialog raises a dismiss while a save is running, ResetValidation is still sent.
 */
@Composable
fun ConfirmUpdateDialog(
    uiState: AccountUiState,
    onEvent: (AccountEvent) -> Unit
) {
    // Dismissing sends CancelUpdate, the same event as "Annuler". The dialog closes only when the
    // state clears isValid.
    CenteredDialog(
        onDismissRequest = { onEvent(AccountEvent.ResetValidation) }
    ) {
        Column {
            Text(
                text = "Valider les modifications ?",
                style = TextStyle(
                    color = DialogTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.6.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Enabled only while uiState.isLoading is false. While it is true, both buttons
                // are disabled and Valider shows its loading state.
                ButtonPrimary(
                    onClick = { onEvent(AccountEvent.ResetValidation) },
                    text = "Annuler",
                    isEnabled = !uiState.isLoading
                )
                // Shares Annuler's enabled rule. isLoading follows isLoading directly, so the
                // spinner and the disabled state always appear together.
                ButtonDefault(
                    onClick = { onEvent(AccountEvent.SaveUserInfo) },
                    text = "Valider",
                    isEnabled = !uiState.isLoading,
                    isLoading = uiState.isLoading
                )
            }
        }
    }
}
