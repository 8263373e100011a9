package app.view.request

import coil.ImageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.Job

/**
 * The request a view's [ViewTargetRequestManager] holds: [dispose] cancels its job, [restart]
 * enqueues the first request again on the same loader.
 */
internal class ViewTargetRequestDelegate(
    private val imageLoader: ImageLoader,
    private val initialRequest: ImageRequest,
    private val job: Job,
) {
    fun restart() {
        imageLoader.enqueue(initialRequest)
    }

    fun dispose() {
        job.cancel()
    }
}
