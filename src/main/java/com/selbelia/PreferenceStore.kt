/*
 * Wraps one private SharedPreferences file for static use from Java. Each access fetches the file
 * again through Appflow.appContext, so that context must be set first. Writes use apply, so they
 * reach disk in the background, but a read right after already sees the new value.
 */
package com.selbelia

import android.content.Context
import android.content.SharedPreferences

/** The SDK's own preferences file, in the app given to Appflow.init. */
object PreferenceStore {
    const val fileName = "appflow_prefs"

    private val prefs: SharedPreferences
        get() = Appflow.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getString(key: String, def: String?): String? = prefs.getString(key, def)

    @JvmStatic
    fun put(key: String, value: String) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun remove(key: String) = prefs.edit().remove(key).apply()
}
