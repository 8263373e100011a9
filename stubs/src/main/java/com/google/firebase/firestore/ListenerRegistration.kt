// Stand-in for the Firebase Android SDK's com.google.firebase.firestore.ListenerRegistration, for
// tests and local runs, keeping data in memory.
package com.google.firebase.firestore

fun interface ListenerRegistration {
  /** Stops the listener; events already queued for it are dropped. */
  fun remove()
}
