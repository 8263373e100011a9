/*
 * Shows an add-contact icon that opens the system phone picker, passes the picked row's URI to the
 * view model, and then shows dialogs driven by the view model's uiState. This composable never
 * decides outcomes itself. Each user action becomes an AddFriendEvent sent to viewModel.onEvent,
 * and the flags confirmAddFriendDialog, errorMessage and loading choose which dialog appears and
 * which controls are enabled. The error dialog offers to text an invitation to the number held in
 * viewModel.selectedPhone, and it closes itself if no messaging app can take the request.
 */
package addfriend

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import app.dialog.CenteredDialog
import app.dialog.SimpleDialog
import app.ui.components.NewButton
import app.ui.components.NewOutlinedButton
import app.ui.theme.AppFontFamily
import app.ui.theme.PrimaryColor
import app.ui.theme.TextColor
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to one resolved through Koin for the current owner, and callers such as
 * previews can pass their own.
 */
@Composable
fun AddFriendButton(
    viewModel: AddFriendButtonViewModel = koinViewModel(),
) {

    // Receives the phone contact picked by the user
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen row as the result Intent's data URI. A cancelled pick
            // gives a non-OK result code, so no event is sent.
            val pickedUri = result.data?.data
            // A null URI is dropped without notice, so the view model only ever receives an actual
            // pick.
            if (pickedUri != null) {
                viewModel.onEvent(AddFriendEvent.ContactPicked(pickedUri))
            }
        }
    }

    val uiState = viewModel.uiState



    val tint = PrimaryColor
    // The click is disabled while uiState.loading is true, so the picker cannot be opened again in
    // that state. The unbounded ripple may draw outside the 48dp icon.
    Icon(
        imageVector = Icons.Outlined.PersonAdd,
        contentDescription = "Ajouter un nouveau proche",
        modifier =
            Modifier
                .size(48.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    enabled = !uiState.loading,
                ) {
                    // ACTION_PICK on the Phone content URI makes the picker list individual phone
                    // numbers. The returned URI therefore points at one phone row, not at a whole
                    // contact.
                    val pickContact =
                        Intent(
                            Intent.ACTION_PICK,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        )
                    launcher.launch(pickContact)

                },
        tint = tint,
    )
    // selectedPhone is force-unwrapped here, so the view model must have set it before it
    // publishes any errorMessage. Otherwise this composition throws.
    if (uiState.errorMessage != null) {
        // This dialog shows whenever errorMessage is non-null; an error puts back the number that
        // was sent, even when the confirm dialog was dismissed meanwhile.
        FriendNotFoundDialog(
            onDismiss = {
                         viewModel.onEvent(AddFriendEvent.CloseErrorDialog)
            },
            phoneNumber = viewModel.selectedPhone!!,
            errorMessage = uiState.errorMessage
        )
    }
    // This check is independent of the error check above, so when both flags are set the confirm
    // and error dialogs are composed together.
    if (uiState.confirmAddFriendDialog) {
        // A missing friendName becomes an empty string, which leaves a blank where the name goes
        // in the question.
        ConfirmAddFriendDialog(
            friendName = uiState.friendName?: "",
            onEvent = viewModel::onEvent,
            uiState = uiState
        )
    }
}


/**
 * Asks the user to confirm adding the named contact. Tapping outside and the Annuler button both
 * send CancelAddFriend, while Ajouter sends ConfirmAddFriend and shows its loading state. Both
 * buttons are disabled while uiState.loading is true, but onDismissRequest is not gated, so
 * dismissing can still send CancelAddFriend during loading.
 */
@Composable
fun ConfirmAddFriendDialog(
    uiState: AddFriendUiState,
    onEvent : (AddFriendEvent) -> Unit,
    friendName: String,
) {
    CenteredDialog(
        onDismissRequest = {
            onEvent(
                AddFriendEvent.CancelAddFriend
            )
        },
        content = {


            Column {
                Text(
                    text = "Souhaitez-vous vraiment ajouter $friendName en tant que proche ?",
                    style = TextStyle(
                        color = TextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontFamily,
                        letterSpacing = 0.6.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                    ),
                )
                // SpaceEvenly puts equal gaps before, between and after the two buttons, and the
                // 16dp top padding separates them from the question.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    NewOutlinedButton(
                        onClick = {
                            onEvent(
                                AddFriendEvent.CancelAddFriend
                            )
                        },
                        text = "Annuler",
                        enabled = uiState.loading.not()
                    )
                    NewButton(
                        onClick = {
                            onEvent(
                                AddFriendEvent.ConfirmAddFriend
                            )
                        },
                        text = "Ajouter",
                        enabled = uiState.loading.not(),
                        isLoading = uiState.loading
                    )
                }
            }
        },
    )
}

/**
 * Tells the user the contact could not be found, shows the errorMessage as given, and offers to
 * text an invitation to phoneNumber. Every way out calls onDismiss: the cancel button, a dismiss
 * request, the return from the messaging app, and a failed launch.
 */
@Composable
fun FriendNotFoundDialog(
    onDismiss: () -> Unit,
    phoneNumber: String,
    errorMessage: String
) {

    SimpleDialog(
        onDismissRequest = onDismiss,
        content = {
            // Closes the dialog once the SMS app returns
            val launcher =
                rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.StartActivityForResult(),
                ) {
                    // This runs for any result code, so the dialog closes whether the message was
                    // sent or the user backed out of the messaging app.
                    onDismiss()
                }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(48.dp),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Error,
                        contentDescription = "Ami introuvble",
                        modifier = Modifier.size(48.dp),
                        tint = Color(0xFFF42626),
                    )
                    // errorMessage is shown as the heading text, unchanged and centered, above the
                    // fixed hint below it.
                    Text(
                        text = errorMessage,
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppFontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 17.sp,
                        ),
                    )
                    Text(
                        text = "Vous avez seulement à lui demander de télécharger l’application",
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp,
                        ),
                    )
                }
                // SpaceBetween pushes the send button to the start edge and the cancel button to
                // the end edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // The smsto: URI addresses the message to phoneNumber, and the sms_body extra
                    // fills in the invitation text in messaging apps that read it. The user still
                    // sends the message from the messaging app.
                    NewButton(
                        onClick = {
                            val intent =
                                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber"))

                            intent.putExtra(
                                "sms_body",
                                "J'aimerais te demander de l'aide avec mon appareil android grâce à Helpora. Tu peux télécharger Helpora ici : https://invite.example/app"
                            )
                            // With no messaging app, the dialog closes as if it had returned.
                            try {
                                launcher.launch(intent)
                            } catch (e: ActivityNotFoundException) {
                                onDismiss()
                            }
                        },
                        text = "Envoyer un message"
                    )

                    // Cancel closes the dialog without opening any app. In AddFriendButton this
                    // reaches the view model as CloseErrorDialog.
                    NewOutlinedButton(
                        onClick = {
                            onDismiss()
                        },
                        text = "Annuler"
                    )
                }
            }
        },
    )
}
