package app.friendrequest.ui

/**
 * Immutable screen state holding only a loading flag, false by default.
 */
data class RequestSentUiState(
    val loading: Boolean = false
)
