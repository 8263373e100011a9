package app.sharing.appcall

import util.functional.b_2
import android.os.Bundle
import app.facebook.u_2
import com.facebook.FacebookException as z_2

abstract class AppCallHandler(protected val appCallback: u_2<*>?) {

    abstract fun onComplete(appCall: b_2, results: Bundle?)

    /**
     * When appCallback is null, cancel and error notifications are silently dropped.
     */
    open fun onCancel(appCall: b_2) {
        appCallback?.onCancel()
    }

    open fun onError(appCall: b_2, error: z_2) {
        appCallback?.a(error)
    }
}
