// Stand-in for the Firebase Android SDK's com.google.firebase.functions.HttpsCallableResult, for
// tests and local runs, keeping data in memory.
package com.google.firebase.functions

/** What the callable returned (String, Number, Boolean, Map, List or null). */
class HttpsCallableResult internal constructor(val data: Any?)
