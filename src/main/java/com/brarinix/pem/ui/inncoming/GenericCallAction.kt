/*
 * Holds a call action button's label string, icon drawable, tint color and click callback. The
 * factory functions fill in fixed resources and color for each of three action kinds, so callers
 * supply only the callback.
 */
package com.brarinix.pem.ui.inncoming

import androidx.compose.ui.graphics.Color
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import resources.R
import shared.R as SharedR
import app.ui.theme.PrimaryActionColor
import app.ui.theme.SecondaryActionColor

/**
 * Equality comes from the data class, so two actions compare equal only if their callback lambdas
 * are also equal.
 */
data class GenericCallAction(
    @StringRes val textRes: Int,
    @DrawableRes val iconRes: Int,
    val color: Color,
    val callback: () -> Unit,
) {
    companion object {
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
         * Differs from the secondary action only in its label; the icon and color are the same.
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
