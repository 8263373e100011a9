package jh

import androidx.compose.ui.graphics.Color
import m.e1_2
import m.v_2
import resources.R
import shared.R as SharedR
import theme.PrimaryActionColor
import theme.SecondaryActionColor

/**
 * Being a data class, equality includes callback, so two actions with distinct lambdas are unequal
 * even with the same text, icon and color.
 */
data class GenericCallAction(
    @e1_2 val textRes: Int,
    @v_2 val iconRes: Int,
    val color: Color,
    val callback: () -> Unit,
) {
    companion object {
        /**
         * Factories fix text, icon and color; only the callback varies.
         */
        fun createPrimaryAction(callback: () -> Unit): GenericCallAction {
            return GenericCallAction(
                textRes = R.string.primary_action_label,
                iconRes = SharedR.drawable.primary_action_icon,
                color = PrimaryActionColor,
                callback = callback
            )
        }

        fun createSecondaryAction(callback: () -> Unit): GenericCallAction {
            return GenericCallAction(
                textRes = R.string.secondary_action_label,
                iconRes = SharedR.drawable.secondary_action_icon,
                color = SecondaryActionColor,
                callback = callback
            )
        }

        /**
         * Reuses the secondary icon and color, differing only in its text.
         */
        fun createTertiaryAction(callback: () -> Unit): GenericCallAction {
            return GenericCallAction(
                textRes = R.string.tertiary_action_label,
                iconRes = SharedR.drawable.secondary_action_icon,
                color = SecondaryActionColor,
                callback = callback
            )
        }
    }
}
