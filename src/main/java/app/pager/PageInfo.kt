package app.pager

import l2.e5_2

/**
 * Represents information about a page.
 */
@e5_2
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
