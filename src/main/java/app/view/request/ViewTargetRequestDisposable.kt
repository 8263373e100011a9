/*
 * Handle for one view's image request. isDisposed is true once the view's manager tracks another
 * disposable or none. dispose clears that manager only while this handle is still tracked.
 */
package app.view.request

import android.view.View
import app.util.requestManager
import coil.request.Disposable
import coil.request.ImageResult
import kotlinx.coroutines.Deferred

internal class ViewTargetRequestDisposable(
    private val view: View,
    @Volatile override var job: Deferred<ImageResult>
) : Disposable {

    override val isDisposed: Boolean
        get() = view.requestManager.isCurrent(this)

    override fun dispose() {
        if (isDisposed) return
        view.requestManager.dispose()
    }
}
