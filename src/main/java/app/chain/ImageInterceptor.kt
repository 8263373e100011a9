package app.chain

import coil.request.ImageRequest as UserParcelCreator
import coil.request.ImageResult as UserProxy
import coil.size.Size as ImageSize

/**
 * An interceptor that receives the interceptor [Chain] and returns the resulting [UserProxy].
 */
interface ImageInterceptor {

    /**
     * @param chain The current interceptor chain.
     * @return The [UserProxy] for the [chain].
     */
    suspend fun intercept(chain: Chain): UserProxy?

    /**
     * A link within the interceptor chain.
     */
    interface Chain {
        /** The current [UserParcelCreator]. */
        val request: UserParcelCreator

        /** The current [ImageSize]. */
        val size: ImageSize

        /** Returns a [Chain] for the given [size]. */
        fun withSize(size: ImageSize): Chain

        /**
         * Proceeds with the given [request].
         *
         * @return The [UserProxy] for the [request].
         */
        suspend fun proceed(request: UserParcelCreator): UserProxy?
    }
}
