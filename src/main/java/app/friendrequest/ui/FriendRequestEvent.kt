/*
 * Events that the sent-requests screen passes to its view model.
 */
package app.friendrequest.ui

sealed class FriendRequestEvent {
    class CancelRequestEvent(val uid: String) : FriendRequestEvent()
}
