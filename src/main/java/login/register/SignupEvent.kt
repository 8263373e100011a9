/*
 * User actions the signup form reports: one per edited field, an error acknowledgement, and
 * submission.
 */
package login.register

sealed class SignupEvent {
    class EmailChanged(val email: String) : SignupEvent()
    class FirstNameChanged(val firstName: String) : SignupEvent()
    class LastNameChanged(val lastName: String) : SignupEvent()
    class PasswordChanged(val password: String) : SignupEvent()
    class PhoneNumberChanged(val phoneNumber: String) : SignupEvent()
    class ErrorShown(val message: String?) : SignupEvent()
    /**
     * Other fields are read from stored state on submit.
     */
    class Submit(val email: String) : SignupEvent()
}
