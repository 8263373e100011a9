/*
 * Base for handling an app call's outcome: subclasses must handle completion, while cancel and
 * error forward to the optional callback and do nothing when it is null.
 */
package app.sharing.appcall

import android.os.Bundle
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.AppCall

abstract class AppCallHandler(protected val appCallback: FacebookCallback<*>?) {

    abstract fun onComplete(appCall: AppCall, results: Bundle?)

    open fun onCancel(appCall: AppCall) {
        appCallback?.onCancel()
    }

    open fun onError(appCall: AppCall, error: FacebookException) {
        appCallback?.onError(error)
    }
}
