// Stand-in for the Firebase Android SDK's com.google.firebase.analytics.FirebaseAnalytics, for
// tests and local runs, keeping data in memory: it keeps what it is given for tests to read.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

  /** One logEvent call; [params] is a copy of the Bundle given. */
  class LoggedEvent(val name: String, val params: Bundle?) {
    override fun toString(): String = "LoggedEvent($name, $params)"
  }

  private val events = ArrayList<LoggedEvent>()
  @Volatile private var currentUserId: String? = null

  fun logEvent(name: String, params: Bundle?) {
    val copy = params?.let(::Bundle)
    synchronized(events) { events += LoggedEvent(name, copy) }
  }

  fun setUserId(id: String?) {
    currentUserId = id
  }

  /** Test read: the events logged so far, oldest first. */
  val loggedEvents: List<LoggedEvent>
    get() = synchronized(events) { events.toList() }

  /** Test read: the last id given to setUserId. */
  val userId: String?
    get() = currentUserId

  internal fun resetStandIn() {
    synchronized(events) { events.clear() }
    currentUserId = null
  }

  companion object {
    internal val instance = FirebaseAnalytics()

    @JvmStatic
    fun getInstance(context: Context): FirebaseAnalytics = instance
  }
}
