package app.facebook

/**
 * Reports a login's outcome: a token on success, a plain failure, or an exception.
 */
interface LoginCallback {

    fun onSuccess(accessToken: AccessToken)

    fun onFailure()

    fun onError(exception: Exception)
}
