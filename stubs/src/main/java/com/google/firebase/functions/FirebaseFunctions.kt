// Stand-in for the Firebase Android SDK's com.google.firebase.functions.FirebaseFunctions, for
// tests and local runs, keeping data in memory: callables run in-process in CallableServer.
package com.google.firebase.functions

import java.util.concurrent.ConcurrentHashMap

class FirebaseFunctions private constructor(private val region: String) {

  fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(name)

  override fun toString(): String = "FirebaseFunctions($region)"

  companion object {
    private val instances = ConcurrentHashMap<String, FirebaseFunctions>()

    @JvmStatic
    fun getInstance(): FirebaseFunctions = getInstance("us-central1")

    @JvmStatic
    fun getInstance(regionOrCustomDomain: String): FirebaseFunctions =
      instances.getOrPut(regionOrCustomDomain) { FirebaseFunctions(regionOrCustomDomain) }
  }
}
