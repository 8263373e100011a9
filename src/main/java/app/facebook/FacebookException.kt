/*
 * Project-level exception that extends the SDK's FacebookException, with each of the four
 * constructors passing its arguments unchanged to the matching SDK constructor.
 */
package app.facebook

import com.facebook.FacebookException as SdkException

class FacebookException : SdkException {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(throwable: Throwable?) : super(throwable)
    constructor(message: String?, throwable: Throwable?) : super(message, throwable)

    companion object {
        const val serialVersionUID = 1L
    }
}
