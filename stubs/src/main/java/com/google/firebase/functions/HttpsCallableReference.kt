// Stand-in for the Firebase Android SDK's com.google.firebase.functions.HttpsCallableReference, for
// tests and local runs, keeping data in memory.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.firebase.finishedTask

class HttpsCallableReference internal constructor(private val name: String) {

  /**
   * Runs the callable in CallableServer as the current FirebaseAuth user. [data] goes through the
   * same conversion as over the wire: org.json objects and arrays become Map and List. The task
   * fails with a FirebaseFunctionsException (NOT_FOUND for an unknown name, INTERNAL for an
   * unexpected server error).
   */
  fun call(data: Any?): Task<HttpsCallableResult> =
    finishedTask { HttpsCallableResult(CallableServer.call(name, data)) }
}
