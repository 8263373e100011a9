// Stand-in for the Firebase Android SDK's com.google.firebase.crashlytics.FirebaseCrashlytics, for
// tests and local runs, keeping data in memory: it keeps what it is given for tests to read.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
  private val lock = Any()
  private val logLines = ArrayList<String>()
  private val exceptions = ArrayList<Throwable>()
  private val keys = LinkedHashMap<String, Any>()
  @Volatile private var currentUserId: String? = null

  fun log(message: String) = synchronized(lock) { logLines += message; Unit }

  fun recordException(throwable: Throwable) = synchronized(lock) { exceptions += throwable; Unit }

  fun setUserId(identifier: String) {
    currentUserId = identifier
  }

  fun setCustomKey(key: String, value: String) = putKey(key, value)

  fun setCustomKey(key: String, value: Boolean) = putKey(key, value)

  fun setCustomKey(key: String, value: Int) = putKey(key, value)

  fun setCustomKey(key: String, value: Long) = putKey(key, value)

  fun setCustomKey(key: String, value: Float) = putKey(key, value)

  fun setCustomKey(key: String, value: Double) = putKey(key, value)

  /** Test read: the lines given to log, oldest first. */
  val logs: List<String>
    get() = synchronized(lock) { logLines.toList() }

  /** Test read: the throwables given to recordException, oldest first. */
  val recordedExceptions: List<Throwable>
    get() = synchronized(lock) { exceptions.toList() }

  /** Test read: the custom keys and their last values. */
  val customKeys: Map<String, Any>
    get() = synchronized(lock) { LinkedHashMap(keys) }

  /** Test read: the last id given to setUserId. */
  val userId: String?
    get() = currentUserId

  private fun putKey(key: String, value: Any) = synchronized(lock) { keys[key] = value; Unit }

  internal fun resetStandIn() {
    synchronized(lock) {
      logLines.clear()
      exceptions.clear()
      keys.clear()
    }
    currentUserId = null
  }

  companion object {
    private val INSTANCE = FirebaseCrashlytics()

    @JvmStatic
    fun getInstance(): FirebaseCrashlytics = INSTANCE
  }
}
