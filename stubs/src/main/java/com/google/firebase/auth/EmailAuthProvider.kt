// Stand-in for the Firebase Android SDK's com.google.firebase.auth.EmailAuthProvider, for tests
// and local runs, keeping data in memory.
package com.google.firebase.auth

class EmailAuthProvider private constructor() {
  companion object {
    const val PROVIDER_ID = "password"

    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential =
      EmailCredential(email, password)
  }
}
