/*
 * Exposes CarouselOnboardingUi as one shared composable lambda for use as content.
 */
package app.carousel

import androidx.compose.runtime.Composable

public object ComposableSingletons {
    public val onboardingContent: @Composable () -> Unit = {
        CarouselOnboardingUi()
    }
}
