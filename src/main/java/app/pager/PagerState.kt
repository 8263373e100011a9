package app.pager

import androidx.annotation.IntRange
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

/**
 * A pager's position, held by [listState], the state of the lazy row or column that shows the
 * pages: the current page is the first visible one, and its offset is the part of it scrolled
 * away, from 0 up to 1.
 */
@Stable
@ExperimentalPagerApi
class PagerState(@IntRange(from = 0) currentPage: Int = 0) {
        val listState = LazyListState(firstVisibleItemIndex = currentPage)

        val currentPage: Int
                get() = listState.firstVisibleItemIndex

        val currentPageOffset: Float
                get() {
                        val size = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
                        return if (size > 0) listState.firstVisibleItemScrollOffset / size.toFloat() else 0f
                }

        companion object {
                /** Saves the current page; the restored state starts on it. */
                val Saver: Saver<PagerState, *> = listSaver(
                        save = { listOf(it.currentPage) },
                        restore = { PagerState(it[0]) },
                )
        }
}
