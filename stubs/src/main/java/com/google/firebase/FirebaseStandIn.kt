// Stand-in helper (no counterpart in the Firebase Android SDK), for tests and local runs, keeping
// data in memory: the one reset point and the test hooks of the in-memory Firebase stand-ins.
package com.google.firebase

import android.os.Handler
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.CallableServer
import com.google.firebase.messaging.FirebaseMessaging

object FirebaseStandIn {

  /**
   * Clears every stand-in: users, Google accounts, reset-email records, documents, snapshot and
   * auth-state listeners, test callables, the messaging token, analytics and crashlytics records.
   * Signs out without notifying anyone. Call it before each test: Robolectric runs many tests in
   * one JVM and the stand-ins are process-wide singletons.
   */
  @JvmStatic
  fun reset() {
    FirebaseAuth.getInstance().resetStandIn()
    FirebaseFirestore.getInstance().resetStandIn()
    CallableServer.reset()
    FirebaseMessaging.getInstance().resetStandIn()
    FirebaseAnalytics.instance.resetStandIn()
    FirebaseCrashlytics.getInstance().resetStandIn()
  }

  /**
   * Makes [idToken] a Google ID token for this Google account: a GoogleAuthProvider credential
   * built from it signs into the user with that email, or creates one (with a users/{uid} document
   * named after the account, phone null). Any other ID token is rejected.
   */
  @JvmStatic
  @JvmOverloads
  fun addGoogleAccount(
    idToken: String,
    email: String,
    firstName: String,
    lastName: String,
    photoUrl: String? = null,
  ) = FirebaseAuth.getInstance().addGoogleAccount(idToken, email, firstName, lastName, photoUrl)

  /** Sets the custom claims of a user (as the admin SDK does), e.g. mapOf("stripeRole" to "gold"). */
  @JvmStatic
  fun setCustomClaims(uid: String, claims: Map<String, Any?>) =
    FirebaseAuth.getInstance().setCustomClaims(uid, claims)

  /** Emails that sendPasswordResetEmail accepted, oldest first. */
  @JvmStatic
  val passwordResetEmails: List<String>
    get() = FirebaseAuth.getInstance().passwordResetEmails()

  /**
   * Runs [block] later on the main thread, as the real SDK delivers auth-state and snapshot
   * callbacks. Without a main Looper (a plain JVM, no Robolectric) it runs at once.
   */
  internal fun postToMain(block: () -> Unit) {
    val looper = Looper.getMainLooper()
    if (looper == null) block() else Handler(looper).post(block)
  }
}

/** A task already finished with what [block] returns, or failed with what it throws. */
internal inline fun <T> finishedTask(block: () -> T): com.google.android.gms.tasks.Task<T> =
  try {
    com.google.android.gms.tasks.Tasks.forResult(block())
  } catch (e: Exception) {
    com.google.android.gms.tasks.Tasks.forException(e)
  }

/** A Task<Void> already finished once [block] ran, or failed with what it throws. */
internal inline fun finishedVoidTask(block: () -> Unit): com.google.android.gms.tasks.Task<Void> {
  val source = com.google.android.gms.tasks.TaskCompletionSource<Void>()
  try {
    block()
    source.setResult(null)
  } catch (e: Exception) {
    source.setException(e)
  }
  return source.task
}

private val ID_CHARS = ('A'..'Z') + ('a'..'z') + ('0'..'9')

/** A random id of letters and digits, like the generated uids and document ids. */
internal fun randomId(length: Int): String {
  val random = java.security.SecureRandom()
  return buildString { repeat(length) { append(ID_CHARS[random.nextInt(ID_CHARS.size)]) } }
}
