// Stand-in for the Firebase Android SDK's com.google.firebase.auth.AuthCredential (with the Google
// and email/password kinds), for tests and local runs, keeping data in memory.
package com.google.firebase.auth

/** Proof of identity given to FirebaseAuth.signInWithCredential or FirebaseUser.reauthenticate. */
abstract class AuthCredential internal constructor() {
  /** "google.com" or "password". */
  abstract val provider: String

  /** "google.com" or "password". */
  val signInMethod: String
    get() = provider
}

internal class GoogleCredential(val idToken: String?, val accessToken: String?) : AuthCredential() {
  override val provider: String get() = GoogleAuthProvider.PROVIDER_ID
}

internal class EmailCredential(val email: String, val password: String) : AuthCredential() {
  override val provider: String get() = EmailAuthProvider.PROVIDER_ID
}
