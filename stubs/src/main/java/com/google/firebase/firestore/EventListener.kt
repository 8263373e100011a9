// Stand-in for the Firebase Android SDK's com.google.firebase.firestore.EventListener, for tests
// and local runs, keeping data in memory.
package com.google.firebase.firestore

/** Gets either a value or an error. */
fun interface EventListener<T> {
  fun onEvent(value: T?, error: FirebaseFirestoreException?)
}
