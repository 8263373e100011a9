/*
 * Account events as a closed set: four classes each carry one String value, and six singleton
 * objects carry no data, so a `when` over them can be exhaustive.
 */
package account

sealed class AccountEvent {
    class FirstNameChanged(val value: String) : AccountEvent()
    class LastNameChanged(val value: String) : AccountEvent()
    class PhoneNumberChanged(val value: String) : AccountEvent()
    class EmailChanged(val value: String) : AccountEvent()
    object ShowDialog : AccountEvent()
    object HideDialog : AccountEvent()
    object SignOut : AccountEvent()
    object ResetValidation : AccountEvent()
    object ValidateFields : AccountEvent()
    object SaveUserInfo : AccountEvent()
}
