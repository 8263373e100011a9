/*
 * Shows the signed-in user's friends under a row holding the account and add-friend buttons and a
 * permission card. The user comes from the view model's repository as a flow, collected into
 * Compose state. Each recomposition rebuilds the list from user.friends and draws each row through
 * FriendListItemContent by index.
 */
package app.friends

import accountbutton.MyAccountButton
import addfriend.AddFriendButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brarinix.rc.ui.components.permissionCard.PermissionCardUI
import org.koin.androidx.compose.koinViewModel

/**
 * The friends home: the account and add-friend buttons, the permission card, then one card per
 * friend, received request and sent request of the signed-in user.
 */
@Composable
fun FriendsUi(viewModel: ViewModelWrapper = koinViewModel()) {
    // Starts as null, so until the repository first emits, friends is empty and the list shows no
    // rows.
    val user by viewModel.repository.getUpdates().collectAsState(initial = null)
    val friends = user?.friends.orEmpty()
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MyAccountButton()
            AddFriendButton()
        }
        PermissionCardUI()
        val itemContent = FriendListItemContent(friends)
        LazyColumn(modifier = Modifier.padding(top = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Keys must be unique within a LazyColumn. Adding the item's class name keeps one uid
            // apart when it appears in the list as items of different types.
            items(friends.size, key = { friends[it].uid + friends[it].javaClass.simpleName }) { index ->
                itemContent(index)
            }
        }
    }
}
