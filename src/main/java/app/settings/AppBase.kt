package app.settings

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import composeinternal.StabilityInferred
import crashplatform.CrashPlatform
import crashreport.crashReporter
import imagecache.ImageCache
import imageloader.ImageLoader
import imageloader.UserMetadataImpl
import logging.Timber

/**
 * Prefs are exposed through the companion so PreferencesHolder can reach them without a Context.
 */
@StabilityInferred(parameters = 0)
abstract class AppBase : Application(), UserMetadataImpl {
    override fun newImageLoader(): ImageLoader {
        val builder = ImageLoader.Builder(this)
        // The disk cache is created lazily on first use
        builder.diskCacheLazy = lazy {
            ImageCache.Builder()
                .directory(cacheDir.resolve("image_cache"))
                .maxSizePercent(0.05)
                .build()
        }
        return builder.networkObserverEnabled(true)
            .build()
    }

    override fun onCreate() {
        // Assigned before super.onCreate() so anything started during it can already read
        // preferences through PreferencesHolder.
        preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        super.onCreate()
        // Planted after super.onCreate(), so Timber logs emitted earlier are not forwarded.
        Timber.plant(LogTree())
    }

    companion object{
        var preferences : SharedPreferences? = null
    }

    inner class LogTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Every priority is forwarded; priority and tag are dropped, only the message is kept.
            CrashPlatform.crashReporter.log(
                message
            )
            t?.let { CrashPlatform.crashReporter.recordException(t) }
        }
    }
}
