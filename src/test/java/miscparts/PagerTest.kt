/*
 * Checks a pager's state and snapping helpers under Robolectric. The first test scrolls a LazyRow
 * through the pager state's list state and reads page and offset through a PageInfo implementation
 * built by reflection. It then checks that the page survives saved-state restoration. The second
 * test gives SnapperDefaults a fixed layout to check how far a snap may move and how far a fling
 * may go. It then checks a nested-scroll connection, also built by reflection, that consumes only
 * the horizontal axis.
 */
package miscparts

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import app.pager.ExperimentalPagerApi
import app.pager.PageInfo
import app.pager.PagerState
import app.pager.SnapperDefaults
import app.pager.rememberPagerState
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.SnapperLayoutInfo
import dev.chrisbanes.snapper.SnapperLayoutItemInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalPagerApi::class, ExperimentalSnapperApi::class)
@RunWith(RobolectricTestRunner::class)
class PagerTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun pagerStatePagesScrollsReportsAndIsRestored() {
        lateinit var state: PagerState
        StateRestorationTester(compose).apply {
            setContent {
                // With a 100dp viewport and 100dp items, each item is one page, so starting on
                // page 2 means page 2 is aligned with no offset.
                state = rememberPagerState(initialPage = 2)
                LazyRow(state = state.listState, modifier = Modifier.width(100.dp)) {
                    items(6) { Box(Modifier.size(100.dp)) }
                }
            }
            // One page in pixels, since the row is exactly one item wide.
            val page = with(compose.density) { 100.dp.toPx() }
            // The reflected PageInfo reads its page and offset from the same state, so it follows
            // every scroll made through state.listState.
            val info = Class.forName("app.pager.PagerStateInfo").getDeclaredConstructor(PagerState::class.java)
                .apply { isAccessible = true }.newInstance(state) as PageInfo
            compose.runOnIdle {
                assertEquals(2, info.currentPage)
                assertEquals(0f, info.currentPageOffset)
                // Scrolling 1.5 pages from page 2 puts the row at 3.5 pages, so the first visible
                // item is 3 and half of it is scrolled off.
                state.listState.dispatchRawDelta(page * 1.5f)
            }
            compose.runOnIdle {
                assertEquals(3, info.currentPage)
                // The 0.01 tolerance covers rounding when dp are converted to whole pixels.
                assertEquals(0.5f, info.currentPageOffset, 0.01f)
            }
            // The composition is rebuilt from saved state, and setContent runs again, so state
            // points to the restored PagerState and not to one starting at initialPage 2.
            emulateSavedInstanceStateRestore()
        }
        compose.runOnIdle { assertEquals(3, state.currentPage) }
    }

    /**
     * A layout with fixed scroll bounds 40 and 1080 and a chosen item count; every other member
     * returns a neutral value so only these numbers drive the helpers.
     */
    private fun layout(count: Int) = object : SnapperLayoutInfo() {
        override val startScrollOffset = 40
        override val endScrollOffset = 1080
        override val totalItemsCount = count
        override val visibleItems = emptySequence<SnapperLayoutItemInfo>()
        override val currentItem: SnapperLayoutItemInfo? = null
        override fun determineTargetIndex(velocity: Float, decayAnimationSpec: DecayAnimationSpec<Float>, maximumFlingDistance: Float) = 0
        override fun distanceToIndexSnap(index: Int) = 0
        override fun canScrollTowardsStart() = false
        override fun canScrollTowardsEnd() = false
    }

    @Suppress("DEPRECATION")
    @Test
    fun snapMovesAtMostOnePageAndFlingsConsumeOnlyTheirAxes() {
        // In a 5-item layout, the arguments 4 and 7 give 4, the last index. With 10 items, 2 and 0
        // give 1, one step from 2 and not the full jump.
        assertEquals(4, SnapperDefaults.DefaultSnapIndex(layout(5), 4, 7))
        assertEquals(1, SnapperDefaults.DefaultSnapIndex(layout(10), 2, 0))
        // The fling limit equals the span between the scroll bounds: 1080 − 40 = 1040.
        assertEquals(1040f, SnapperDefaults.DefaultMaxFlingDistance(layout(1)))
        // A layout with no items is rejected, not given an index.
        assertThrows(IllegalArgumentException::class.java) { SnapperDefaults.DefaultSnapIndex(layout(0), 0, 1) }

        // Built with the flags true and false; the asserts below show that x is kept and y is
        // dropped.
        val consumer = Class.forName("app.pager.NestedScrollConsumer")
            .getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(true, false) as NestedScrollConnection
        // After a fling, only the horizontal part of the available (5, 7) is consumed, giving (5,
        // 0).
        assertEquals(Offset(5f, 0f), consumer.onPostScroll(Offset.Zero, Offset(5f, 7f), NestedScrollSource.Fling))
        // Scrolls from a drag are left alone; nothing is consumed.
        assertEquals(Offset.Zero, consumer.onPostScroll(Offset.Zero, Offset(5f, 7f), NestedScrollSource.Drag))
        // onPostFling is a suspend function, so it runs inside runBlocking; it keeps only the
        // horizontal velocity, turning (3, 4) into (3, 0).
        assertEquals(Velocity(3f, 0f), runBlocking { consumer.onPostFling(Velocity.Zero, Velocity(3f, 4f)) })
    }
}
