package friend.confirmed

/** isCalling while the help call is launched, isConfirmRemove while the remove dialog shows. */
data class FriendConfirmedState(
    val isCalling: Boolean = false,
    val isConfirmRemove: Boolean = false,
    val isRemoving: Boolean = false,
)
