package app.pager

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

// Consumes the remaining scroll and fling on the enabled axes so it is not passed on to the parent.
private class NestedScrollConsumer(
        private val consumeHorizontal: Boolean,
        private val consumeVertical: Boolean
) : NestedScrollConnection {
        /**
         * Only scroll from NestedScrollSource.Fling is consumed; every other source returns
         * Offset.Zero, so the parent still receives it.
         */
        override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
        ): Offset = when {source == NestedScrollSource.Fling -> ScrollConsumption.consumeScroll(available, consumeHorizontal, consumeVertical)
        else -> Offset.Zero
        }

        /**
         * Leftover fling velocity is consumed on every call, limited to the enabled axes.
         */
        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = ScrollConsumption.consumeFling(available, consumeHorizontal, consumeVertical)
}
