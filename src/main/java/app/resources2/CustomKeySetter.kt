/*
 * Wraps one FirebaseCrashlytics instance so crash-report keys can be set through typed methods.
 * Each setter passes its key and value unchanged to the setCustomKey overload for that value's
 * type, with no checks or conversion.
 */
package app.resources2

import com.google.firebase.crashlytics.FirebaseCrashlytics

public class CustomKeySetter(@JvmField public val crashlytics: FirebaseCrashlytics) {
  public fun setDoubleKey(key: String, value: Double) {
    crashlytics.setCustomKey(key, value)
  }

  public fun setFloatKey(key: String, value: Float) {
    crashlytics.setCustomKey(key, value)
  }

  public fun setIntKey(key: String, value: Int) {
    crashlytics.setCustomKey(key, value)
  }

  public fun setLongKey(key: String, value: Long) {
    crashlytics.setCustomKey(key, value)
  }

  public fun setStringKey(key: String, value: String) {
    crashlytics.setCustomKey(key, value)
  }

  public fun setBooleanKey(key: String, value: Boolean) {
    crashlytics.setCustomKey(key, value)
  }
}
