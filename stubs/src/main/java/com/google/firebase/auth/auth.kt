// Stand-in for the Firebase Android SDK's Firebase.auth extension property, for tests and local
// runs, keeping data in memory.
package com.google.firebase.auth

import com.google.firebase.Firebase

/** The single in-memory [FirebaseAuth]. */
val Firebase.auth: FirebaseAuth
  get() = FirebaseAuth.getInstance()
