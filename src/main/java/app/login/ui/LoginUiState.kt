/*
 * Immutable snapshot of the login screen, always replaced whole through copy.
 */
package app.login.ui

data class LoginUiState(
    val state: AuthScreen = AuthScreen.HOME,
    val loginLoading: Boolean = false,
    val loginErrorMessage: String? = null,
    val email: String = "",
    val password: String = ""
)
