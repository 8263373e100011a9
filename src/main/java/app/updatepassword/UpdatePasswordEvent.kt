/*
 * Events the update-password screen sends to the view model: three field edits carrying the new
 * text, plus reset and submit.
 */
package app.updatepassword

sealed class UpdatePasswordEvent {
    class NewPasswordChanged(val it: String) : UpdatePasswordEvent()
    class ConfirmPasswordChanged(val it: String) : UpdatePasswordEvent()
    class OldPasswordChanged(val it: String) : UpdatePasswordEvent()
    object ResetEvent : UpdatePasswordEvent()
    object SubmitEvent : UpdatePasswordEvent()
}
