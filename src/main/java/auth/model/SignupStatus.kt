/*
 * Four singleton states naming the phases of one signup attempt.
 */
package auth.model

sealed class SignupStatus {
    object Idle : SignupStatus()
    object Loading : SignupStatus()
    object Success : SignupStatus()
    object Error : SignupStatus()
}
