package com.selbelia

import android.app.Application
import android.content.Context

object AppInfoProvider {
    /** The app's id at Appflow is its package name. */
    @JvmStatic
    fun getAppId(app: Application): String = app.packageName

    /** The versionName of the app, "" when it has none. */
    @JvmStatic
    fun getAppVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
