/*
 * Immutable snapshot of the add-friend screen, replaced through copy.
 */
package addfriend

data class AddFriendUiState(
    val loading: Boolean = false,
    val confirmAddFriendDialog: Boolean = false,
    val friendName: String? = null,
    val errorMessage: String? = null
)
