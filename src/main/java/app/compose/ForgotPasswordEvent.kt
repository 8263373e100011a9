/*
 * These are the actions the screen reports: a submit tap, and each new email text.
 */
package app.compose

sealed class ForgotPasswordEvent {
    object SubmitClicked : ForgotPasswordEvent()

    class EmailChanged(val email: String) : ForgotPasswordEvent()
}
