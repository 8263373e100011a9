/*
 * Picks the entry screen from user state. On a first launch it hands off to the carousel
 * onboarding activity; otherwise it renders a Compose tree chosen from the repository's user
 * stream. The stream starts from a placeholder whose uid is "loading", so a spinner shows until
 * the repository emits. After that, a null user shows login, a user with missing fields shows
 * account completion, and any other user shows friends.
 */
package com.brarinix.rc.ui.screens.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import permission.ViewModelWithPermissionRepository
import app.friends.FriendsUi
import app.login.ui.LoginView
import app.settings.PreferencesHolder
import app.ui.components.Loading
import app.user.UserModel
import app.user.hasMissingFields
import com.brarinix.rc.ui.screens.carousel.CarouselOnboardingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import rc.accountcompletion.AccountCompletionUi

class MainRCActivity : ComponentActivity() {
    private val viewModel: ViewModelWithPermissionRepository by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag defaults to true when the key is absent. finish and return stop setContent from
        // running, and they keep this activity out of the back stack behind onboarding.
        if (PreferencesHolder.preferences.getBoolean("first_launch", true)) {
            startActivity(Intent(this, CarouselOnboardingActivity::class.java))
            finish()
            return
        }

        setContent {
            // The initial value is a sentinel rather than a real user; the branch below relies on
            // its uid string to show the loading state.
            val user by viewModel.repository.getUpdates().collectAsState(
                initial = UserModel("loading", null, null, null, null, null, null, friends = emptyList())
            )

            Surface(color = Color(0xFFF5F5F5)) {
                // Handle authentication state
                when {
                    user != null -> {
                        when {
                            // Loading state
                            user?.uid == "loading" -> {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Loading()
                                }
                            }
                            // User needs to complete profile
                            user!!.hasMissingFields() -> {
                                AccountCompletionUi()
                            }
                            // Fully authenticated user
                            else -> {
                                FriendsUi()
                            }
                        }
                    }
                    // Not logged in
                    else -> {
                        LoginView()
                    }
                }
            }
        }
    }

}
