/*
 * Provides a Compose modifier that applies BaselineMeasurePolicy, and a walk down a Context's
 * wrapper chain to find its Activity.
 */
package app.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

fun Modifier.withBaselinePadding() = layout(BaselineMeasurePolicy)

fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }

    // Reached once the chain ends without finding an Activity.
    throw IllegalStateException("no activity")
}
