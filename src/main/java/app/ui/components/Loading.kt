/*
 * Plays the looping dots Lottie animation from a raw resource as a loading indicator, with a
 * preview inside the app theme.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices.PIXEL_3A
import androidx.compose.ui.tooling.preview.Preview
import app.R
import app.ui.theme.MainTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Preview(device = PIXEL_3A, showBackground = true)
@Composable
fun ExampleLoading() {
    MainTheme {
        Loading()
    }
}

@Composable
fun Loading(
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    iterations: Int = LottieConstants.IterateForever,
) {
    // The composition loads asynchronously, so spec is null at first and nothing is drawn until it
    // is ready.
    val spec by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.loading_dots),
    )

    // Playback follows isVisible. Because restartOnPlay is set, turning isVisible back on restarts
    // the animation from the beginning instead of resuming.
    LottieAnimation(
        composition = spec,
        modifier = modifier,
        isPlaying = isVisible,
        restartOnPlay = true,
        iterations = iterations,
    )
}
