package cache.key

import coil.request.Options
import java.io.File

/**
 * A [CacheKeyer] that uses a [File]'s path as its key.
 */
 class FileCacheKey(private val addLastModifiedToFileCacheKey: Boolean) : CacheKeyer<File> {
    /**
     * When enabled, an edited file gets a new key, e.g. "/a.png:1700".
     */
    override fun key(data: File, options: Options) =
        if (addLastModifiedToFileCacheKey) "${data.path}:${data.lastModified()}" else data.path
}
