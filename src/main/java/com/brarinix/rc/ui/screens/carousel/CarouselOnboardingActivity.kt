package com.brarinix.rc.ui.screens.carousel

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import z70.b_2

/**
 * Onboarding carousel that MainRCActivity opens while "first_launch" is unset or true.
 */
class CarouselOnboardingActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b_2.a.a("CarouselOnboardingActivity")

        setContent(
            content = {
                CarouselOnboardingScreen()
            }
        )
    }
}
