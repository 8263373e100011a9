// Stand-in for the Firebase Android SDK's com.google.firebase.messaging.FirebaseMessaging, for
// tests and local runs, keeping data in memory: no registration server, only a token.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.randomId

class FirebaseMessaging private constructor() {
  @Volatile private var currentToken: String? = null

  /** This install's registration token: the same on every call until FirebaseStandIn.reset(). */
  val token: Task<String>
    get() = Tasks.forResult(synchronized(this) { currentToken ?: "stand-in-fcm-${randomId(32)}".also { currentToken = it } })

  internal fun resetStandIn() = synchronized(this) { currentToken = null }

  companion object {
    private val INSTANCE = FirebaseMessaging()

    @JvmStatic
    fun getInstance(): FirebaseMessaging = INSTANCE
  }
}
