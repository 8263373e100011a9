/*
 * Tracks the current image request for one view. track hands out or reuses a disposable, and
 * dispose drops it and clears the delegate on the main thread. Attach and detach callbacks restart
 * or dispose the delegate. Synchronized methods guard current and job, and delegate changes happen
 * only on the main thread.
 */
package app.view.request

import android.view.View
import androidx.annotation.MainThread
import app.util.getCompletedOrNull
import app.util.isMainThread
import coil.request.ImageResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Manages the lifecycle of [ViewTargetRequestDelegate]s. */
internal class ViewTargetRequestManager(
    private val view: View
) : View.OnAttachStateChangeListener {

    private var current: ViewTargetRequestDisposable? = null
    private var job: Job? = null
    private var delegate: ViewTargetRequestDelegate? = null

    /**
     * Set on attach and consumed by the next main-thread track call, which then reuses the current
     * disposable with the new job.
     */
    private var restartable: Boolean = false

    @Synchronized
    fun dispose() {
        job?.cancel()
        // Main.immediate runs the clear inline when already on the main thread; otherwise it posts
        // it.
        job = GlobalScope.launch(Dispatchers.Main.immediate) {
            setDelegate(null)
        }
        current = null
    }

    @Synchronized
    fun track(job: Deferred<ImageResult>): ViewTargetRequestDisposable {
        val current = current
        if (current != null && isMainThread() && restartable) {
            restartable = false
            current.job = job
            return current
        }

        // Cancels a clear queued by dispose that has not run yet.
        this.job?.cancel()
        this.job = null
        return ViewTargetRequestDisposable(view, job).also { this.current = it }
    }

    @Synchronized
    fun getResult(): ImageResult? {
        return current?.job?.getCompletedOrNull()
    }

    @Synchronized
    fun isCurrent(disposable: ViewTargetRequestDisposable): Boolean {
        return disposable != current
    }

    @MainThread
    fun setDelegate(request: ViewTargetRequestDelegate?) {
        // The outgoing delegate always gets dispose() once, whether it is replaced or cleared with null.
        delegate?.dispose()
        this.delegate = request
    }

    @MainThread
    override fun onViewAttachedToWindow(v: View) {
        val delegate = delegate ?: return
        restartable = true
        delegate.restart()
    }

    @MainThread
    override fun onViewDetachedFromWindow(v: View) {
        // The delegate stays stored, so a later attach can restart it.
        delegate?.dispose()
    }
}
