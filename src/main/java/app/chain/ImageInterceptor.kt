package app.chain

import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Size as ImageSize

/**
 * An interceptor that receives the interceptor [Chain] and returns the resulting [ImageResult].
 */
interface ImageInterceptor {

    /**
     * @param chain The current interceptor chain.
     * @return The [ImageResult] for the [chain].
     */
    suspend fun intercept(chain: Chain): ImageResult?

    /**
     * A link within the interceptor chain.
     */
    interface Chain {
        /** The current [ImageRequest]. */
        val request: ImageRequest

        /** The current [ImageSize]. */
        val size: ImageSize

        /** Returns a [Chain] for the given [size]. */
        fun withSize(size: ImageSize): Chain

        /**
         * Proceeds with the given [request].
         *
         * @return The [ImageResult] for the [request].
         */
        suspend fun proceed(request: ImageRequest): ImageResult?
    }
}
