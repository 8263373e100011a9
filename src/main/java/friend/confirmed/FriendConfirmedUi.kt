/*
 * Shows one confirmed friend as a card with two actions: a help call and a remove action that asks
 * for confirmation in a dialog first. FriendConfirmedView connects the view model's uiState and
 * onEvent to a stateless content composable. That composable reads only the isCalling,
 * isConfirmRemove and isRemoving flags and reports each user action as a FriendConfirmedEvent.
 * While isCalling is true, both card buttons are disabled and dimmed, and the call icon turns into
 * a spinner. The dialog is shown only while isConfirmRemove is set, and its buttons lock while
 * isRemoving is true.
 */
package friend.confirmed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog.CenteredDialog
import app.ui.components.NewButton
import app.ui.components.NewOutlinedButton
import app.ui.components.ContactIcon
import app.ui.theme.AppFontFamily
import app.ui.theme.AppTheme
import app.ui.theme.DeleteButtonColor
import app.ui.theme.HelpButtonColor
import app.ui.theme.NameTextColor
import app.ui.theme.TitleTextColor
import auth.model.ContactModel
import auth.model.SimpleUser
import com.brarinix.login.data.models.FriendConfirmed
import org.koin.androidx.compose.koinViewModel

/**
 * The preview skips the view model, so it renders whatever FriendConfirmedState's defaults are,
 * and it passes an onEvent that ignores every event, so the buttons do nothing here.
 */
@Preview(device = "id:pixel_4", showBackground = true, showSystemUi = true)
@Composable
fun FriendConfirmedPreview() {
    FriendConfirmedContent(
        confirmed = FriendConfirmed(name = "Camille DUPONT"),
        state = FriendConfirmedState(),
        onEvent = {}
    )
}

/**
 * The view model is resolved through Koin, one per friend, unless a caller supplies one.
 */
@Composable
fun FriendConfirmedView(friend: FriendConfirmed, viewModel: FriendConfirmedViewModel = koinViewModel(key = friend.uid)) {

    // The content gets the current uiState on each composition and sends every user action back to
    // this same view model through the method reference.
    FriendConfirmedContent(
        confirmed = friend,
        state = viewModel.uiState,
        onEvent = viewModel::onEvent
    )
}

/**
 * Nothing here holds state, so a click changes what is shown only when the caller passes in a new
 * state in response to the event.
 */
@Composable
private fun FriendConfirmedContent(
    confirmed: FriendConfirmed,
    state: FriendConfirmedState,
    onEvent: (FriendConfirmedEvent) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp, AppTheme.colors.border),
        elevation = 4.dp
    ) {
        Column(
            modifier = Modifier
                .padding(15.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name and picture are passed through as they are, even when null, while the
                // label beside the avatar turns a null name into an empty string.
                ContactIcon(ContactModel(name = confirmed.name, photoUri = confirmed.pictureURI), size = 30)
                // weight(1f) gives the name all the row width that is left after the avatar and
                // the 8dp gap.
                Text(
                    text = confirmed.name ?: "",
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f),
                    style = TextStyle(
                        color = NameTextColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = AppFontFamily,
                        letterSpacing = 0.6.sp,
                        lineHeight = 16.sp
                    )
                )
            }
            // Both columns have weight 1f, so the row splits evenly, with help on the left and
            // remove on the right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // The opacity is 1 when idle and drops to 0.2 while a call is in progress.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .alpha(if (state.isCalling) 0.2f else 1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The SimpleUser is built when the button is clicked. The name falls back to
                    // the email when it is null, and a missing picture becomes an empty path. For
                    // example, name null with email "a@b" gives name "a@b".
                    IconButton(
                        onClick = { onEvent(FriendConfirmedEvent.CallFriendEvent(SimpleUser(uid = confirmed.uid,
                            name = confirmed.name ?: confirmed.email,
                            profilePicturePath = confirmed.pictureURI ?: ""))) },
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .background(HelpButtonColor, CircleShape),
                        enabled = !state.isCalling
                    ) {
                        // The spinner takes the place of the call icon at 24dp, the default
                        // Material icon size, so the button keeps its size.
                        if (!state.isCalling) {
                            Icon(
                                imageVector = Icons.Filled.Call,
                                contentDescription = "Demander de l'aide à un proche",
                                tint = Color.White
                            )
                        } else {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(24.dp),
                                color = Color.White
                            )
                        }
                    }
                    Text(
                        text = "Demander de l'aide ",
                        style = TextStyle(
                            color = HelpButtonColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(500),
                            fontFamily = AppFontFamily,
                            letterSpacing = 0.4.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp
                        )
                    )
                }
                // The remove column is dimmed even when idle, at 0.5 opacity, and drops to 0.2
                // while a call is in progress.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .alpha(if (!state.isCalling) 0.5f else 0.2f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This event carries no friend. The dialog below opens only after a later
                    // state comes back with isConfirmRemove set.
                    IconButton(
                        onClick = { onEvent(FriendConfirmedEvent.InitRemoveFriendEvent) },
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .background(DeleteButtonColor, CircleShape),
                        enabled = !state.isCalling
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Delete,
                            contentDescription = "Supprimer",
                            tint = Color.White
                        )
                    }
                    Text(
                        text = "Supprimer",
                        style = TextStyle(
                            color = DeleteButtonColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(500),
                            fontFamily = AppFontFamily,
                            letterSpacing = 0.4.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp
                        )
                    )
                    // Whether the dialog shows depends only on state. Closing it needs an event
                    // that clears isConfirmRemove, and both the dismiss callback and the cancel
                    // button send CancelRemoveFriendEvent.
                    if(state.isConfirmRemove){
                        ConfirmRemoveDialog(confirmed, state, onEvent)
                    }
                }
            }
        }
    }
}

@Composable
private fun ConfirmRemoveDialog(
    confirmed: FriendConfirmed,
    state: FriendConfirmedState,
    onEvent: (FriendConfirmedEvent) -> Unit
) {
    // Dismissing the dialog sends the cancel event. Unlike the cancel button, this path does not
    // check isRemoving or isCalling.
    CenteredDialog(onDismissRequest = { onEvent(FriendConfirmedEvent.CancelRemoveFriendEvent) }) {
        Column {
            // The question uses the same name-to-email fallback as the call action. If both are
            // null, Kotlin string templates insert the text "null".
            Text(
                text = "Souhaitez-vous vraiment supprimer ${confirmed.name ?: confirmed.email} de vos proches ?",
                style = TextStyle(
                    color = TitleTextColor,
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
                // Confirming sends the whole friend in the event so the handler knows which entry
                // to remove. While isRemoving is true, the button is disabled and shows loading,
                // so repeated taps cannot send a second removal.
                NewButton(
                    onClick = { onEvent(FriendConfirmedEvent.ConfirmRemoveFriendEvent(confirmed)) },
                    text = "Supprimer",
                    enabled = !state.isRemoving,
                    isLoading = state.isRemoving
                )
                // Cancel is disabled during a removal and during a call, so the dialog cannot be
                // closed through this button while either is in progress.
                NewOutlinedButton(
                    onClick = { onEvent(FriendConfirmedEvent.CancelRemoveFriendEvent) },
                    text = "Annuler",
                    enabled = !state.isRemoving && !state.isCalling
                )
            }
        }
    }
}
