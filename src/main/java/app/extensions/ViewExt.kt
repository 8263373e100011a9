/*
 * hide uses GONE, so the view also gives up its layout space.
 */
package app.extensions

import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}
