package app.facebook

import android.os.Bundle
import com.facebook.AccessTokenSource
import com.facebook.FacebookException
import java.util.Date

/** A login's access token, as a login result bundle carries it. */
class AccessToken(
    val token: String,
    val applicationId: String,
    val userId: String,
    val permissions: List<String>,
    val source: AccessTokenSource,
    val expires: Date,
) {
    interface CreationCallback {
        fun onSuccess(token: AccessToken?)

        fun onError(error: FacebookException?)
    }

    companion object {
        /**
         * Reads "access_token", "user_id" and "expires_in" (seconds after [expirationBase], as a
         * String or a Long; 0 or none never expires). Null when the token or the user id is missing.
         */
        fun createFromBundle(
            permissions: List<String>?,
            bundle: Bundle,
            source: AccessTokenSource,
            expirationBase: Date,
            applicationId: String,
        ): AccessToken? {
            val token = bundle.getString("access_token") ?: return null
            val userId = bundle.getString("user_id") ?: return null
            val seconds = bundle.getString("expires_in")?.toLongOrNull() ?: bundle.getLong("expires_in")
            val expires = if (seconds == 0L) Date(Long.MAX_VALUE) else Date(expirationBase.time + seconds * 1000)
            return AccessToken(token, applicationId, userId, permissions.orEmpty(), source, expires)
        }
    }
}
