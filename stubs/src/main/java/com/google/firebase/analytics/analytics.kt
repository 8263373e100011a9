// Stand-in for the Firebase Android SDK's Firebase.analytics extension property, for tests and
// local runs, keeping data in memory.
package com.google.firebase.analytics

import com.google.firebase.Firebase

/** The single in-memory [FirebaseAnalytics]. */
val Firebase.analytics: FirebaseAnalytics
  get() = FirebaseAnalytics.instance
