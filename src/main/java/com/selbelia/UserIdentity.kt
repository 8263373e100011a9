package com.selbelia

import java.util.UUID

/**
 * The Appflow user: the app's own id once given (configure or login), else an anonymous id kept in
 * the preferences, so the same install stays the same user.
 */
class UserIdentity(private val tokenHolder: TokenHolder) {
    private var userId: String? = null

    fun configure(appUserId: String?) {
        userId = if (appUserId.isNullOrEmpty()) anonymousId() else appUserId
    }

    fun getUserId(): String? = userId

    /** A null or empty id logs out, back to the anonymous id. */
    fun login(appUserId: String?) = configure(appUserId)

    private fun anonymousId(): String =
        PreferenceStore.getString(anonymousIdKey, null)
            ?: ("\$AppflowAnonymous:" + UUID.randomUUID()).also { PreferenceStore.put(anonymousIdKey, it) }

    companion object {
        const val anonymousIdKey = "anonymous_user_id"
    }
}
