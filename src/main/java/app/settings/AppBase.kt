/*
 * Application base that builds Coil's image loader, keeps the default shared preferences in a
 * companion field, and plants a Timber tree that forwards every log to Crashlytics. Preferences
 * are assigned before super.onCreate, so the field is set early in startup.
 */
package app.settings

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.compose.runtime.internal.StabilityInferred
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import timber.log.Timber

@StabilityInferred(parameters = 0)
abstract class AppBase : Application(), ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader {
        val builder = ImageLoader.Builder(this)
        // The disk cache is created lazily on first use
        builder.diskCache {
            DiskCache.Builder()
                .directory(cacheDir.resolve("image_cache"))
                .maxSizePercent(0.05)
                .build()
        }
        return builder.networkObserverEnabled(true)
            .build()
    }

    override fun onCreate() {
        preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        super.onCreate()
        Timber.plant(LogTree())
    }

    companion object{
        /**
         * Stays null until onCreate runs; PreferencesHolder reads it with a non-null assertion.
         */
        var preferences : SharedPreferences? = null
    }

    inner class LogTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            Firebase.crashlytics.log(
                message
            )
            // An attached throwable is also recorded as a non-fatal exception, after its message
            // is logged.
            t?.let { Firebase.crashlytics.recordException(t) }
        }
    }
}
