// Stand-in for the Firebase Android SDK's Firebase.crashlytics extension property, for tests and
// local runs, keeping data in memory.
package com.google.firebase.crashlytics

import com.google.firebase.Firebase

/** The single in-memory [FirebaseCrashlytics]. */
val Firebase.crashlytics: FirebaseCrashlytics
  get() = FirebaseCrashlytics.getInstance()
