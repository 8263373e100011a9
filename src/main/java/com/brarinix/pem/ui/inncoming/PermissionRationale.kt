/*
 * Holds a permission rationale: either Undefined, or Defined by a string resource, a permission
 * type and an optional onDeclineCallback with an Activity receiver.
 */
package com.brarinix.pem.ui.inncoming

import android.app.Activity
import androidx.annotation.StringRes
import state.PermissionType

sealed interface PermissionRationale {
    object Undefined : PermissionRationale

    data class Defined(
        @StringRes val textRes: Int,
        val type: PermissionType = PermissionType.MICROPHONE,
        val onDeclineCallback: (Activity.() -> Unit)? = null
    ) : PermissionRationale
}
