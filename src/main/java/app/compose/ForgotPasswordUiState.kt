/*
 * This is the immutable screen state. Its defaults show an empty, idle entry form.
 */
package app.compose

data class ForgotPasswordUiState(
    val loading: Boolean = false,
    val confirm: Boolean = false,
    val email: String = "",
)
