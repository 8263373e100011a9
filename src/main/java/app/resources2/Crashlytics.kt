package app.resources2

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics

public val Firebase.crashlytics: FirebaseCrashlytics
  get() = FirebaseCrashlytics.getInstance()

/**
 * Runs the block with a key setter bound to this Crashlytics instance.
 */
public inline fun FirebaseCrashlytics.initCrashlytics(init: CustomKeySetter.() -> Unit) {
  CustomKeySetter(this).init()
}
