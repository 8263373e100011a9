package com.brarinix.pem.ui.inncoming

import android.app.Activity
import jh.UserPemission
import m.StringRes

sealed interface PermissionRationale {
    object Undefined : PermissionRationale

    /**
     * type defaults to MICROPHONE. The callback runs with the Activity as receiver.
     */
    data class Defined(
        @StringRes val textRes: Int,
        val type: UserPemission = UserPemission.MICROPHONE,
        val onDeclineCallback: (Activity.() -> Unit)? = null
    ) : PermissionRationale
}
