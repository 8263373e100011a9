// Stand-in for the Firebase Android SDK's Firebase.functions(region) extension, for tests and
// local runs, keeping data in memory.
package com.google.firebase.functions

import com.google.firebase.Firebase

/** The in-memory [FirebaseFunctions] of [regionOrCustomDomain]; every region runs the same callables. */
fun Firebase.functions(regionOrCustomDomain: String): FirebaseFunctions =
  FirebaseFunctions.getInstance(regionOrCustomDomain)
