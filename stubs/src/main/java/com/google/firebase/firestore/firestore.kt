// Stand-in for the Firebase Android SDK's Firebase.firestore extension property, for tests and
// local runs, keeping data in memory.
package com.google.firebase.firestore

import com.google.firebase.Firebase

/** The single in-memory [FirebaseFirestore]. */
val Firebase.firestore: FirebaseFirestore
  get() = FirebaseFirestore.getInstance()
