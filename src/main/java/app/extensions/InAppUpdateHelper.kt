/*
 * Asks Play Core for update info and, on success, may launch an immediate update flow. It always
 * does so for a developer-triggered update in progress. For an available update it does so only
 * when the immediate type is allowed and the last offer is old enough.
 */
package app.extensions

import android.app.Activity
import app.settings.PreferencesHolder
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

const val UPDATE_REQUEST_CODE = 7539
/**
 * Preference key holding the epoch-millisecond time of the last offered update.
 */
const val LAST_UPDATE_OFFER_KEY = "lastUpdateOffer"

fun Activity.checkForUpdate() {
    val appUpdateManager = AppUpdateManagerFactory.create(this)

    val appUpdateInfoTask = appUpdateManager.appUpdateInfo

    appUpdateInfoTask.addOnSuccessListener { info ->
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, UPDATE_REQUEST_CODE)
        } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            val isUpdateAllowed = info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            if (isUpdateAllowed) {
                // The update is offered again at most once every three days
                val lastUpdate = System.currentTimeMillis() - PreferencesHolder.preferences.getLong(LAST_UPDATE_OFFER_KEY, 0L)
                if (lastUpdate > 259200000L) {
                    // The time is stored before the flow starts, so a declined flow still counts
                    // toward the wait.
                    PreferencesHolder.preferences
                        .edit()
                        .putLong(LAST_UPDATE_OFFER_KEY, System.currentTimeMillis())
                        .apply()
                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, UPDATE_REQUEST_CODE)
                }
            }
        }
    }
}
