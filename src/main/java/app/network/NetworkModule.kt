/*
 * Builds the networking pieces: an OkHttp disk cache in the given directory capped at 20 MB, a
 * client that uses that cache, and a plain Moshi instance. The cache must be created first and
 * passed into createHttpClient.
 */
package app.network

import com.squareup.moshi.Moshi
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

object NetworkModule {
    private const val CACHE_SIZE_BYTES = 20L * 1024L * 1024L // 20 MB

    fun createCache(baseDirectory: File): Cache {
        val cacheDir = baseDirectory
        val cacheSize = CACHE_SIZE_BYTES
        return Cache(cacheDir, cacheSize)
    }

    fun createHttpClient(cache: Cache): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .cache(cache)

        return builder.build()
    }

    fun createApiConfig(): Moshi {
        val moshi = Moshi.Builder()
            .build()
        return moshi
    }
}
