package app.pager

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

/** Keeps the part of a scroll or fling on the enabled axes, zero on the others. */
internal object ScrollConsumption {
        fun consumeScroll(available: Offset, horizontal: Boolean, vertical: Boolean) =
                Offset(if (horizontal) available.x else 0f, if (vertical) available.y else 0f)

        fun consumeFling(available: Velocity, horizontal: Boolean, vertical: Boolean) =
                Velocity(if (horizontal) available.x else 0f, if (vertical) available.y else 0f)
}
