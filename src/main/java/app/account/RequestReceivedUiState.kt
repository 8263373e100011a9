/*
 * Two independent flags showing whether a refuse or accept call is running.
 */
package app.account

data class RequestReceivedUiState(
    val refuseLoading: Boolean = false,
    val acceptLoading: Boolean = false,
)
