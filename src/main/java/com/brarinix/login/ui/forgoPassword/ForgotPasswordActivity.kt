/*
 * Hosts the forgot-password screen inside the app theme, giving the Compose UI the view model's
 * state and routing every user event back through onEvent.
 */
package com.brarinix.login.ui.forgoPassword

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.compose.ForgotPasswordUi
import app.compose.ForgotPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.theme.AppTheme

class ForgotPasswordActivity : ComponentActivity() {
    /**
     * Koin resolves this lazily on first access and keeps it across configuration changes, so
     * uiState outlives activity recreation.
     */
    private val viewModel: ForgotPasswordViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ForgotPasswordUi(
                    onEvent = viewModel::onEvent,
                    uiState = viewModel.uiState,
                )
            }
        }
    }
}
