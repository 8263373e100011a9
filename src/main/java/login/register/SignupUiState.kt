/*
 * Immutable snapshot of signup form fields, loading flag and error, defaulting to an empty form.
 */
package login.register

data class SignupUiState(
    val signupLoading: Boolean = false,
    val email: String = "",
    val password: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val phoneNumber: String = "",
    val signupErrorMessage: String? = null
)
