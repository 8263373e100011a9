/*
 * Renders a card for one sent friend request, showing the recipient's icon and name and a button
 * that cancels the request. FriendRequestSentView gets a view model from Koin, passes its uiState
 * into the stateless FriendRequestSentUi, and sends button clicks back through viewModel::onEvent.
 * While state.loading is true, the button is disabled and shows its loading indicator.
 */
package app.friendrequest.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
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
import app.ui.components.ContactIcon
import app.ui.theme.AppFontFamily
import app.ui.theme.AppTheme
import app.ui.theme.TextPrimary
import auth.model.ContactModel
import com.brarinix.login.data.models.FriendRequestSent
import org.koin.androidx.compose.koinViewModel

/**
 * Drives the stateless card with a default state and a no-op handler, so it renders without Koin
 * or a view model.
 */
@Preview(device = "id:pixel_4", showBackground = true, showSystemUi = true)
@Composable
fun FriendRequestSentPreview() {
    FriendRequestSentUi(
        friend = FriendRequestSent("Camille Martin"),
        state = RequestSentUiState(),
        onEvent = {}
    )
}

@Composable
fun FriendRequestSentUi(friend: FriendRequestSent, state: RequestSentUiState, onEvent: (FriendRequestEvent) -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp, AppTheme.colors.surface),
        elevation = 4.dp,
    ) {
        Column(
            modifier = Modifier.padding(15.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon is built from the request's name and picture URI at size 30, matching
                // the name text beside it.
                ContactIcon(ContactModel(name = friend.name, photoUri = friend.pictureURI), size = 30)
                // A null name shows as empty text, and weight(1f) lets the name fill the rest of
                // the row.
                Text(
                    text = friend.name ?: "",
                    style = TextStyle(
                        color = TextPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = AppFontFamily,
                        letterSpacing = 0.6.sp,
                        lineHeight = 16.sp,
                    ),
                    modifier = Modifier
                        .padding(start = 8.dp).weight(1f)
                )
            }
            // The click sends the request's uid, and the button is disabled while loading, so taps
            // cannot send more cancel events until loading clears.
            NewButton(
                onClick = { onEvent.invoke(FriendRequestEvent.CancelRequestEvent(friend.uid)) },
                text = "Annuler l'ajout",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                enabled = state.loading.not(),
                isLoading = state.loading,
                icon = Icons.Filled.Close,
            )
        }
    }
}

/**
 * Keying the view model by uid gives each request card its own instance, so one card's loading
 * state does not show on another.
 */
@Composable
fun FriendRequestSentView(
    friend: FriendRequestSent,
    viewModel: FriendRequestSentViewModel = koinViewModel(key = friend.uid)
) {
    FriendRequestSentUi(friend = friend, state = viewModel.uiState, onEvent = viewModel::onEvent)
}
