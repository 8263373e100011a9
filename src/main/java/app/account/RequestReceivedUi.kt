/*
 * Renders a card for one received friend request, with the sender's avatar and name above a refuse
 * button and an accept button. RequestReceivedView gets a RequestReceivedViewModel from Koin and
 * passes its state and onEvent to the private, stateless RequestReceivedUi. Each button tap sends
 * an event carrying the request's uid back to the view model. The view model's two loading flags
 * then decide which buttons are enabled and which one shows as loading.
 */
package app.account

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.NewButton
import app.ui.components.NewOutlinedButton
import app.ui.components.ContactIcon
import app.ui.theme.AppFontFamily
import app.ui.theme.AppTheme
import app.ui.theme.TextColor
import auth.model.ContactModel
import com.brarinix.login.data.models.FriendRequestReceived
import org.koin.androidx.compose.koinViewModel

/**
 * Feeds the card a sample name, a default state and a no-op handler, so the preview runs without a
 * view model.
 */
@Preview(device = "id:pixel_4", showSystemUi = true, showBackground = true)
@Composable
fun RequestReceivedPreview() {
    RequestReceivedUi(
        received = FriendRequestReceived(name = "Alex Martin",),
        state = RequestReceivedUiState(),
        onEvent ={}
    )
}

/**
 * Holds no state of its own: all it shows comes from received and state, and every action goes out
 * through onEvent.
 */
@Composable
private fun RequestReceivedUi(
    received: FriendRequestReceived,
    state: RequestReceivedUiState,
    onEvent: (RequestReceivedEvent) -> Unit,
){
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp, AppTheme.colors.background),
        elevation = 4.dp
    ) {
        Column(
            modifier = Modifier
                .padding(15.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                ContactIcon(
                    contact = ContactModel(
                        name = received.name,
                        photoUri = received.pictureURI
                    ),
                    size = 30
                )
                // A null name shows as empty text, and weight(1f) lets the name take the width
                // left over after the icon.
                Text(
                    text = received.name ?: "",
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f),
                    style = TextStyle(
                        color = TextColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = AppFontFamily,
                        letterSpacing = 0.6.sp,
                        lineHeight = 16.sp
                    )
                )
            }
            // SpaceBetween pushes refuse to the start edge and accept to the end edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Both buttons are disabled while either flag is set. For example, if
                // acceptLoading is true, refuse cannot be tapped either, and only accept shows as
                // loading; this blocks a second, conflicting event while one is running.
                val refuseLoading = state.refuseLoading
                val acceptLoading = state.acceptLoading
                NewOutlinedButton(
                    onClick = {
                        onEvent(RequestReceivedEvent.RefuseRequestEvent(received.uid))
                    },
                    text = "Refuser",
                    enabled = !refuseLoading && !acceptLoading,
                    isLoading = refuseLoading,
                    icon = Icons.Filled.Close
                )
                NewButton(
                    onClick = {
                        onEvent(RequestReceivedEvent.AcceptRequestEvent(received.uid))
                    },
                    text = "Accepter",
                    enabled = !refuseLoading && !acceptLoading,
                    isLoading = acceptLoading,
                    icon = Icons.Filled.Check
                )
            }
        }
    }
}

/**
 * Keying the view model by friend.uid gives each request its own instance, so one card's loading
 * state never shows on another card.
 */
@Composable
fun RequestReceivedView(
    friend: FriendRequestReceived,
    viewModel: RequestReceivedViewModel = koinViewModel(key = friend.uid)
){
    RequestReceivedUi(
        received = friend,
        state = viewModel.state,
        onEvent = viewModel::onEvent
    )
}
