package app.pager

import androidx.compose.runtime.Stable

/**
 * Represents information about a page.
 */
@Stable
@ExperimentalPagerApi
interface PageInfo {
        /**
         * Returns the current page.
         */
         val currentPage: Int

        /**
         * Returns the offset of the current page.
         */
         val currentPageOffset: Float
}
