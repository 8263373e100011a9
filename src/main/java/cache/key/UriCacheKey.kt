package cache.key

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import util.configurationKey

/**
 * A [CacheKeyer] that uses a [Uri]'s string representation as its key.
 *
 * Uri's with the scheme 'android.resource' are special cased. This [CacheKeyer] also accounts for
 * the configuration of the [Context] that affects the resource's output.
 */
 class UriCacheKey : CacheKeyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        // Resource output varies with the device configuration, so a configuration change yields a
        // new key.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            data.toString() + "-" +options.context.resources.configuration.configurationKey()
        } else {
            // Other URIs are keyed by their string alone.
            data.toString()
        }
    }
}
