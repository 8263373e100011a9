// Stand-in for the Firebase Android SDK's com.google.firebase.messaging.FirebaseMessaging, for
// tests and local runs, keeping data in memory: no registration server, only a token, and the
// delivery of the pushes that the Functions stand-in sends to it.
package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseStandIn
import com.google.firebase.randomId

class FirebaseMessaging private constructor() {
  @Volatile private var currentToken: String? = null

  /** This install's registration token: the same on every call until FirebaseStandIn.reset(). */
  val token: Task<String>
    get() = Tasks.forResult(synchronized(this) { currentToken ?: "stand-in-fcm-${randomId(32)}".also { currentToken = it } })

  internal fun resetStandIn() = synchronized(this) { currentToken = null }

  /**
   * Sends a data push to the device of [token]. Every user of the process shares this one device:
   * a push to its token arrives later on the main thread as Android delivers it, a MESSAGING_EVENT
   * intent to the app's FirebaseMessagingService (under Robolectric, a service Robolectric builds,
   * starts with the intent and destroys). Any other token belongs to no device here: dropped.
   */
  internal fun send(token: String, data: Map<String, String>) {
    if (token != synchronized(this) { currentToken }) return
    FirebaseStandIn.postToMain { deliver(data) }
  }

  private fun deliver(data: Map<String, String>) {
    val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Context ?: return
    val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.packageName)
    data.forEach { (key, value) -> intent.putExtra(key, value) }
    val service = app.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo ?: return
    intent.setClassName(app, service.name)
    val robolectric = runCatching { Class.forName("org.robolectric.Robolectric") }.getOrNull()
    if (robolectric == null) {
      app.startService(intent)
      return
    }
    val controller = robolectric.getMethod("buildService", Class::class.java, Intent::class.java)
      .invoke(null, Class.forName(service.name), intent)
    val type = controller.javaClass
    type.getMethod("create").invoke(controller)
    type.getMethod("startCommand", Int::class.java, Int::class.java).invoke(controller, 0, 1)
    type.getMethod("destroy").invoke(controller)
  }

  companion object {
    private val INSTANCE = FirebaseMessaging()

    @JvmStatic
    fun getInstance(): FirebaseMessaging = INSTANCE
  }
}
