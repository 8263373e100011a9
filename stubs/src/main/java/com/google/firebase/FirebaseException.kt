// Stand-in for the Firebase Android SDK's com.google.firebase.FirebaseException, for tests and
// local runs, keeping data in memory. Base class of every stand-in SDK error.
package com.google.firebase

open class FirebaseException @JvmOverloads constructor(message: String, cause: Throwable? = null) :
  Exception(message, cause)
