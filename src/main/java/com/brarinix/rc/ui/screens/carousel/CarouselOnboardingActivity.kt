/*
 * Hosts the carousel onboarding screen: it logs its creation with Timber and sets
 * CarouselOnboardingUi as its only Compose content.
 */
package com.brarinix.rc.ui.screens.carousel

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.carousel.CarouselOnboardingUi
import timber.log.Timber

class CarouselOnboardingActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("CarouselOnboardingActivity")

        setContent(
            content = {
                CarouselOnboardingUi()
            }
        )
    }
}
