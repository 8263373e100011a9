package cache.key

import coil.request.Options

/**
 * A utility to map data to a cache key.
 */
fun interface CacheKeyer<T : Any> {

    /**
     * @param data The data to extract a cache key from.
     * @param options The request's options.
     * @return A String cache key or `null` if no key could be extracted.
     */
    fun key(data: T, options: Options): String?
}
