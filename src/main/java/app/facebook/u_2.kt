package app.facebook

import com.facebook.FacebookException

/** Told how a call to another app ended: cancelled, or a(error) when it failed. */
interface u_2<T> {
    fun onCancel()

    fun a(error: FacebookException)
}
