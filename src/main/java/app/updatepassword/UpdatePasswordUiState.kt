/*
 * Immutable snapshot of the update-password form, its error text, pending-request flag and success
 * flag.
 */
package app.updatepassword

data class UpdatePasswordUiState(
    val oldPassword: String = "",
    val newPassword: String = "",
    val newPasswordConfirmation: String = "",
    val errorMessage: String? = null,
    val loading: Boolean = false,
    val confirmState: Boolean = false,
)
