/*
 * Shows the account screen and closes itself once the user flow yields null; the same flow is also
 * passed to the UI to render.
 */
package com.brarinix.login.ui.screen.account

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.account2.AccountActivityUi
import app.account2.AccountActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.user.UserModel

class AccountActivity : ComponentActivity() {
    private val viewModel by viewModel<AccountActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Without a user there is nothing to show, so the screen is closed
            val user = viewModel.userFlow.collectAsState(UserModel("loading", null, null, null, null, null, null, friends = emptyList())).value
            // Keying on the null check reruns the effect only when that result flips, so finish()
            // runs once per transition to null.
            LaunchedEffect(user == null) { if (user == null) finish() }
            AccountActivityUi(
                userFlow = viewModel.userFlow
            )
        }
    }
}
