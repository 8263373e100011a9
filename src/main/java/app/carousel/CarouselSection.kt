/*
 * Renders one page of an onboarding carousel: an illustration, a bold headline and a smaller body
 * text, each picked by the page index, followed by a button. The button either animates the shared
 * PagerState to the next page or, on the last page, stores that first launch is over and moves on
 * to MainRCActivity. Each button path logs an analytics event before acting. Indices 0 and 1 have
 * their own content, and any other index, negative ones included, gets the third page's content.
 */
package app.carousel

import analytics.AnalyticsTracker
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.extensions.findActivity
import app.settings.PreferencesHolder
import app.ui.components.NewButton
import app.ui.theme.AppFontFamily
import com.brarinix.rc.R
import com.brarinix.rc.ui.screens.main.MainRCActivity
import org.koin.compose.koinInject
import kotlinx.coroutines.launch

@Composable
fun CarouselSection(page: Int, pagerState: PagerState) {
    Column {
        // Weight 1f makes the image take whatever height the Column has left after the two texts
        // and the button.
        Image(
            painter = painterResource(
                when (page) {
                    0 -> R.drawable.carousel_illustration_1
                    1 -> R.drawable.carousel_illustration_2
                    else -> R.drawable.carousel_illustration_3
                }
            ),
            contentDescription = "Image d'une famille",
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )

        // The headline and body texts use the same index mapping as the image, so page 2 or any
        // unknown index shows the third set.
        Text(
            text = when (page) {
                0 -> "Restez connectés avec tous les membres de votre famille"
                1 -> "Gagnez en autonomie grâce à Aidora"
                else -> "Rassurez-vous, pour chaque demande d’aide votre accord sera nécessaire."
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            style = TextStyle(
                color = Color(0xFF000000),
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
                fontFamily = AppFontFamily,
                letterSpacing = 0.4.em,
                textAlign = TextAlign.Center,
                lineHeight = 32.sp
            )
        )

        Text(
            text = when (page) {
                0 -> "Aidora vous permets de recevoir de l’aide à distance par vos proches."
                1 -> "Pour une simple question ou un problème plus complexe, ils peuvent vous venir en aide facilement depuis leur téléphone."
                else -> "Grâce à Aidora, vos proches peuvent reproduire les clics à distance pour vous aider mais ce, jamais sans votre accord préalable !"
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, start = 24.dp, end = 24.dp),
            style = TextStyle(
                color = Color(0xFF000000),
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                fontFamily = AppFontFamily,
                letterSpacing = 0.4.em,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
        )

        // A coroutine scope is needed because animateScrollToPage is a suspend function and
        // onClick is not.
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        // The activity found here is used below both to start the main screen and to finish
        // onboarding.
        val activity = context.findActivity()
        // The tracker is resolved through Koin dependency injection.
        val amplitude = koinInject<AnalyticsTracker>()

        NewButton(
            onClick = {
                if (pagerState.canScrollForward) {
                    scope.launch {
                        // The event is logged before the scroll starts, so currentPage is still
                        // the page being left, and leaving page 0 logs "Passive Onboarding 1".
                        amplitude.trackEvent("Passive Onboarding ${pagerState.currentPage + 1}")
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                } else {
                    amplitude.trackEvent("Passive Onboarding End")
                    // Setting first_launch to false records that onboarding was completed; apply()
                    // updates the in-memory preferences at once and writes to disk in the
                    // background.
                    PreferencesHolder
                        .preferences
                        .edit()
                        .putBoolean("first_launch", false)
                        .apply()

                    activity.startActivity(Intent(activity, MainRCActivity::class.java))
                    // Finishing removes onboarding from the back stack, so Back from the main
                    // screen does not return to the carousel.
                    activity.finish()
                }
            },
            text = if (pagerState.canScrollForward) "Continuer" else "Essayer l'aide à distance",
            modifier = Modifier
                .padding(top = 24.dp)
                .align(Alignment.CenterHorizontally)
        )
    }
}
