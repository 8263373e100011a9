// Stand-in for the Firebase Android SDK's com.google.firebase.auth.AuthResult, for tests and local
// runs, keeping data in memory.
package com.google.firebase.auth

/** The outcome of a sign-in or account creation. */
interface AuthResult {
  /** The user now signed in. */
  val user: FirebaseUser?
}

internal class SignedIn(override val user: FirebaseUser) : AuthResult
