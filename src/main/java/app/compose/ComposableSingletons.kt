/*
 * Holds one reusable composable lambda that renders ForgotPasswordUi with a fixed initial state.
 */
package app.compose

import androidx.compose.runtime.Composable

object ComposableSingletonsForgotPasswordActivity {
    @JvmField
    var forgotPasswordContent: @Composable () -> Unit = {
        ForgotPasswordUi(uiState = ForgotPasswordUiState(false, false, ""))
    }
}
