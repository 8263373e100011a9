package app.settings

import android.content.SharedPreferences

object PreferencesHolder {

    // Hold the lazy delegate
    private val preferencesLazy: Lazy<SharedPreferences> = lazy {
        // Throws if read before AppBase.onCreate assigns it; the first value is cached, so later
        // reassignments are never seen.
        AppBase.preferences!!
    }

    // Expose the preferences property as a getter function
    val preferences: SharedPreferences
        get() = preferencesLazy.value
}
