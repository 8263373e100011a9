/*
 * Reads a PagerState's page and offset live on each PageInfo access.
 */
package app.pager

@ExperimentalPagerApi
private class PagerStateInfo(val state: PagerState) : PageInfo {
        override val currentPage: Int get() = state.currentPage
        override val currentPageOffset: Float get() = state.currentPageOffset

}
