/*
 * Actions the login screen sends to LoginViewModel.onEvent, one subclass per kind of input or
 * request.
 */
package app.login.ui

sealed class LoginEvent {
    object LoginClick : LoginEvent()
    class EmailChanged(val email: String) : LoginEvent()
    class PasswordChanged(val password: String) : LoginEvent()
    class ErrorMessageChanged(val message: String?) : LoginEvent()
    class StateChanged(val state: AuthScreen) : LoginEvent()
}
