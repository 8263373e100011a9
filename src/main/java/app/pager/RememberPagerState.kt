package app.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.annotation.IntRange

@Composable
@ExperimentalPagerApi
fun rememberPagerState(
        @IntRange(from = 0) initialPage: Int = 0
): PagerState {
        // PagerState.Saver restores the state after recreation, and initialPage only applies when
        // nothing was restored.
        return rememberSaveable(saver = PagerState.Saver) {
                PagerState(
                        currentPage = initialPage
                )
        }
}
