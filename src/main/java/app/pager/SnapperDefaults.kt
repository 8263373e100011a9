package app.pager

import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.gestures.d0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import b1.k_2
import b1.y_2
import ly.j_2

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
        @ly.a_2
        fun rememberSnapperFlingBehaviorWithMaxDistance(
                state: PagerState,
                decay: y_2<Float> = rememberSplineBasedDecay(),
                snapAnimationSpec: k_2<Float> = ly.h_2.b_5,
                maximumFlingDistance: (j_2) -> Float = DefaultMaxFlingDistance,
                contentPadding: Dp = 0.dp
        ): d0_2 {
                // Passes ly.f_2.b_5 and maximumFlingDistance through unchanged to ly.b_2.d.
                return ly.b_2.d(
                        state.listState,
                        ly.f_2.b_5,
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
        @ly.a_2
        fun rememberSnapperFlingBehavior(
                state: PagerState,
                decay: y_2<Float> = rememberSplineBasedDecay(),
                snapAnimationSpec: k_2<Float> = ly.h_2.b_5,
                contentPadding: Dp = 0.dp
        ): d0_2 {
                // With DefaultSnapIndex, a start index of 4 and a target of 7 give 5, and h() of 5
                // then caps the result at 4. h() must be at least 1, otherwise the second coerceIn
                // gets an empty range and throws.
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
        @ly.a_2
        fun rememberSnapperFlingBehaviorWithSnapIndex(
                state: PagerState,
                decay: y_2<Float> = rememberSplineBasedDecay(),
                snapAnimationSpec: k_2<Float> = ly.h_2.b_5,
                contentPadding: Dp = 0.dp,
                snapIndex: (j_2, Int, Int) -> Int
        ): d0_2 {
                // Same arguments as the deprecated variant, except snapIndex replaces
                // maximumFlingDistance.
                return ly.b_2.c(
                        state.listState,
                        ly.f_2.b_5,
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
         * Returns f() minus g() as a Float; for example, f() of 1080 and g() of 40 give 1040.
         */
        @ly.a_2
        val DefaultMaxFlingDistance: (j_2) -> Float = {
                it.f().toFloat() - it.g()
        }

        // Moves at most one page away from the start index, kept within the item count.
        @ly.a_2
        val DefaultSnapIndex: (j_2, Int, Int) -> Int = { layoutInfo, startIndex, targetIndex ->
                targetIndex.coerceIn(startIndex - 1, startIndex + 1).coerceIn(0, layoutInfo.h() - 1)
        }
}
