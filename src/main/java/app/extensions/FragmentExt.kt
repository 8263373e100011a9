/*
 * Shows a string-resource toast. requireContext() throws if the fragment is not attached.
 */
package app.extensions

import androidx.fragment.app.Fragment

fun Fragment.showLongToast(message: Int) {
    requireContext().showLongToastRes(message)
}

fun Fragment.showShortToast(message: Int) {
    requireContext().showShortToastRes(message)
}
