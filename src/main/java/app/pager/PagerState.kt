package app.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import m.g0_2

@Composable
@ExperimentalPagerApi
fun rememberPagerState(
        @g0_2(from = 0) initialPage: Int = 0
): PagerState {
        // PagerState.Saver restores the state after recreation, and initialPage only applies when
        // nothing was restored.
        return rememberSaveable(saver = PagerState.Saver) {
                PagerState(
                        currentPage = initialPage
                )
        }
}
