/*
 * dpToPx truncates after scaling by the system density. toDate treats the Int as epoch seconds,
 * widened to Long through 1000L.
 */
package app.extensions

import android.content.res.Resources
import java.util.Date

fun Int.dpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

fun Int.isPositive(): Boolean {
    return this > 0
}

fun Int.toDate(): Date {
    return Date(this * 1000L)
}
