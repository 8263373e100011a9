package app.util

import android.os.Looper
import android.view.View
import app.view.request.ViewTargetRequestManager
import com.brarinix.rc.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** The view's one request manager, made and attached on first use and kept in a view tag. */
internal val View.requestManager: ViewTargetRequestManager
    get() = getTag(R.id.request_manager) as? ViewTargetRequestManager ?: synchronized(this) {
        getTag(R.id.request_manager) as? ViewTargetRequestManager
            ?: ViewTargetRequestManager(this).also {
                addOnAttachStateChangeListener(it)
                setTag(R.id.request_manager, it)
            }
    }

/** The result of a completed job, or null while it runs or when it failed or was cancelled. */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun <T> Deferred<T>.getCompletedOrNull(): T? =
    try {
        getCompleted()
    } catch (_: Throwable) {
        null
    }

internal fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()
