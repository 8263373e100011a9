package com.selbelia

import android.content.Context
import java.util.UUID

/** Creating it sets [id]: this install's device id, made once and kept in the preferences. */
class DeviceIdProvider(context: Context) {
    init {
        val prefs = context.getSharedPreferences(PreferenceStore.fileName, Context.MODE_PRIVATE)
        val stored = prefs.getString(deviceIdKey, null)
        id = if (stored != null) UUID.fromString(stored) else UUID.randomUUID().also {
            prefs.edit().putString(deviceIdKey, it.toString()).apply()
        }
    }

    companion object {
        const val deviceIdKey = "device_id"
        lateinit var id: UUID
    }
}
