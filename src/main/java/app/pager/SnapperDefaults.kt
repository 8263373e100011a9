package app.pager

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.SnapOffsets
import dev.chrisbanes.snapper.SnapperFlingBehaviorDefaults
import dev.chrisbanes.snapper.SnapperLayoutInfo
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior

/**
 * Every member requires opting in to ExperimentalPagerApi, and each returned fling behavior snaps
 * using state.listState.
 */
@ExperimentalPagerApi
object SnapperDefaults {
        /**
         * Remembers a snapping fling behavior for [state] whose fling distance is limited by
         * [maximumFlingDistance].
         */
        @Deprecated(
                "MaximumFlingDistance has been deprecated in Snapper, replaced with snapIndex"
        )
        @Composable
        @ExperimentalSnapperApi
        fun rememberSnapperFlingBehaviorWithMaxDistance(
                state: PagerState,
                decay: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
                snapAnimationSpec: AnimationSpec<Float> = SnapperFlingBehaviorDefaults.SpringAnimationSpec,
                maximumFlingDistance: (SnapperLayoutInfo) -> Float = DefaultMaxFlingDistance,
                contentPadding: Dp = 0.dp
        ): FlingBehavior {
                // Passes SnapOffsets.Start and maximumFlingDistance through unchanged to Snapper's
                // rememberSnapperFlingBehavior.
                return rememberSnapperFlingBehavior(
                        state.listState,
                        SnapOffsets.Start,
                        contentPadding,
                        decay,
                        snapAnimationSpec,
                        maximumFlingDistance
                )
        }

        /**
         * Remembers a snapping fling behavior for [state] that picks the target page with
         * [DefaultSnapIndex].
         */
        @Composable
        @ExperimentalSnapperApi
        fun rememberSnapperFlingBehavior(
                state: PagerState,
                decay: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
                snapAnimationSpec: AnimationSpec<Float> = SnapperFlingBehaviorDefaults.SpringAnimationSpec,
                contentPadding: Dp = 0.dp
        ): FlingBehavior {
                // With DefaultSnapIndex, a start index of 4 and a target of 7 give 5, and a
                // totalItemsCount of 5 then caps the result at 4. totalItemsCount must be at least 1,
                // otherwise the second coerceIn gets an empty range and throws.
                return rememberSnapperFlingBehaviorWithSnapIndex(
                        state,
                        decay,
                        snapAnimationSpec,
                        contentPadding,
                        DefaultSnapIndex
                )
        }

        /**
         * Remembers a snapping fling behavior for [state] that picks the target page with
         * [snapIndex].
         */
        @Composable
        @ExperimentalSnapperApi
        fun rememberSnapperFlingBehaviorWithSnapIndex(
                state: PagerState,
                decay: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
                snapAnimationSpec: AnimationSpec<Float> = SnapperFlingBehaviorDefaults.SpringAnimationSpec,
                contentPadding: Dp = 0.dp,
                snapIndex: (SnapperLayoutInfo, Int, Int) -> Int
        ): FlingBehavior {
                // Same arguments as the deprecated variant, except snapIndex replaces
                // maximumFlingDistance.
                return rememberSnapperFlingBehavior(
                        state.listState,
                        SnapOffsets.Start,
                        contentPadding,
                        decay,
                        snapAnimationSpec,
                        snapIndex
                )
        }

        @Deprecated(
                message = "MaximumFlingDistance has been deprecated in Snapper"
        )
        /**
         * Returns endScrollOffset minus startScrollOffset as a Float; for example, 1080 and 40 give 1040.
         */
        @ExperimentalSnapperApi
        val DefaultMaxFlingDistance: (SnapperLayoutInfo) -> Float = {
                it.endScrollOffset.toFloat() - it.startScrollOffset
        }

        // Moves at most one page away from the start index, kept within the item count.
        @ExperimentalSnapperApi
        val DefaultSnapIndex: (SnapperLayoutInfo, Int, Int) -> Int = { layoutInfo, startIndex, targetIndex ->
                targetIndex.coerceIn(startIndex - 1, startIndex + 1).coerceIn(0, layoutInfo.totalItemsCount - 1)
        }
}
