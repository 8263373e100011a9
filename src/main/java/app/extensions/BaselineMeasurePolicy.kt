/*
 * Lays out one child in a box as tall as the child and as wide as its width plus a quarter of its
 * height, never narrower than its height, and centres the child horizontally.
 */
package app.extensions

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

internal object BaselineMeasurePolicy : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {

    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val placeable = measurable.measure(constraints)

        val baseSpace = placeable.height / 4
        val basePosition = placeable.width + baseSpace
        // A 40x20 child gives 40+5=45 wide with an x offset of 2. A 10x20 child gives
        // max(15,20)=20 wide with an offset of 5.
        val adjustedWidth = max(basePosition, placeable.height)

        return scope.layout(adjustedWidth, placeable.height) {
            placeable.placeRelative((adjustedWidth - placeable.width) / 2, 0)
        }
    }
}
