// Stand-in for the Firebase Android SDK's com.google.firebase.auth.GoogleAuthProvider, for tests
// and local runs, keeping data in memory. Which ID tokens are valid, and for which Google account,
// is set by FirebaseStandIn.addGoogleAccount.
package com.google.firebase.auth

class GoogleAuthProvider private constructor() {
  companion object {
    const val PROVIDER_ID = "google.com"

    /** A credential for the Google account that [idToken] was issued to. */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
      GoogleCredential(idToken, accessToken)
  }
}
