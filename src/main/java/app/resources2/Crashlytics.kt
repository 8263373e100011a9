package app.resources2

import com.google.firebase.Firebase as ServiceHub
import com.google.firebase.crashlytics.FirebaseCrashlytics as UserProxy

public val ServiceHub.crashlytics: UserProxy
  get() = UserProxy.getInstance()

/**
 * Runs the block with a key setter bound to this proxy.
 */
public inline fun UserProxy.initCrashlytics(init: CustomKeySetter.() -> Unit) {
  CustomKeySetter(this).init()
}
