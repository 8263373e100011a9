/*
 * Renders one entry of a UserInfo list in Compose by reading the item at the given index and
 * picking a view from its runtime subtype.
 */
package app.friends

import androidx.compose.runtime.Composable
import com.brarinix.login.data.models.FriendConfirmed
import com.brarinix.login.data.models.FriendRequestReceived
import com.brarinix.login.data.models.FriendRequestSent
import com.brarinix.login.data.models.UserInfo
import friend.confirmed.FriendConfirmedView
import app.account.RequestReceivedView
import app.friendrequest.ui.FriendRequestSentView

class FriendListItemContent(val items: List<UserInfo>) {
    @Composable
    operator fun invoke(index: Int) {
        // index must lie in 0 until items.size, otherwise this lookup throws.
        val item: UserInfo = items[index]
        // An item matching none of these three types emits no UI.
        when (item) {
            is FriendConfirmed -> FriendConfirmedView(item)
            is FriendRequestReceived -> RequestReceivedView(item)
            is FriendRequestSent -> FriendRequestSentView(item)
        }
    }
}
