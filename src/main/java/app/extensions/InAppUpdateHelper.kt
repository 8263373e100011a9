package app.extensions

import android.app.Activity
import app.settings.PreferencesHolder
import qo.c_2

const val UPDATE_REQUEST_CODE = 7539
const val LAST_UPDATE_OFFER_KEY = "lastUpdateOffer"

fun Activity.checkForUpdate() {
    val appUpdateManager = c_2.a(this)

    val appUpdateInfoTask = appUpdateManager.g()

    appUpdateInfoTask.e { info ->
        if (info.i() == 3) {
            appUpdateManager.e(info, 1, this, UPDATE_REQUEST_CODE)
        } else if (info.i() == 2) {
            val isUpdateAllowed = info.e(1)
            if (isUpdateAllowed) {
                // The update is offered again at most once every three days
                val lastUpdate = System.currentTimeMillis() - PreferencesHolder.getPreferences().getLong(LAST_UPDATE_OFFER_KEY, 0L)
                // 3 × 24 × 3600 × 1000 = 259200000 ms, which is three days.
                if (lastUpdate > 259200000L) {
                    // The offer time is stored before the flow starts, so repeated calls within
                    // three days skip it.
                    PreferencesHolder.getPreferences()
                        .edit()
                        .putLong(LAST_UPDATE_OFFER_KEY, System.currentTimeMillis())
                        .apply()
                    appUpdateManager.e(info, 1, this, UPDATE_REQUEST_CODE)
                }
            }
        }
    }
}
