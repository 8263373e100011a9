/*
 * Events that the add-friend view model's onEvent dispatches on.
 */
package addfriend

import android.net.Uri

sealed class AddFriendEvent {
    /**
     * Carries the picked contact's phone data URI.
     */
    class ContactPicked(val uri: Uri) : AddFriendEvent()
    data object ConfirmAddFriend : AddFriendEvent()
    data object CancelAddFriend : AddFriendEvent()
    data object CloseErrorDialog : AddFriendEvent()
    data object CancelMessageDialog : AddFriendEvent()
}
