/*
 * Lists the actions sent for a confirmed friend: call them, or begin, cancel or confirm their
 * removal.
 */
package friend.confirmed

import auth.model.SimpleUser
import com.brarinix.login.data.models.FriendConfirmed

sealed class FriendConfirmedEvent {
    class CallFriendEvent(val user: SimpleUser) : FriendConfirmedEvent()
    object InitRemoveFriendEvent : FriendConfirmedEvent()
    object CancelRemoveFriendEvent : FriendConfirmedEvent()
    class ConfirmRemoveFriendEvent(val confirmed: FriendConfirmed) : FriendConfirmedEvent()
}
