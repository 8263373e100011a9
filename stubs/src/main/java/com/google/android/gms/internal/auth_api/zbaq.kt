// Stand-in for play-services-auth's sign-in client (internal zbaq), for tests and local runs
// (Google Play services cannot run here). The "device" holds the Google accounts that the Firebase
// stand-in knows (FirebaseStandIn.addGoogleAccount); the picker's PendingIntent wraps the result
// Intent the real picker would return, carrying a SignInCredential of the most recently added one,
// with that account's Google ID token. Without one, or without Google ID tokens requested, the
// request fails as the real one does when nothing matches.
package com.google.android.gms.internal.auth_api

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import auth.identity.ClientOptions
import auth.identity.SignInCredential
import auth.identity.SignInIntentRequest
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth

class zbaq(context: Context, private val options: ClientOptions) : SignInClient {
  private val context: Context = context.applicationContext ?: context

  override fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> =
    if (!request.googleIdTokenRequestOptions.isSupported) Tasks.forException(noMatch())
    else pickerIntent().continueWith { BeginSignInResult(it.result) }

  override fun getSignInIntent(request: SignInIntentRequest): Task<PendingIntent> = pickerIntent()

  override fun getSignInCredentialFromIntent(data: Intent?): SignInCredential {
    if (data == null) throw ApiException(Status.RESULT_INTERNAL_ERROR)
    data.setExtrasClassLoader(SignInCredential::class.java.classLoader)
    @Suppress("DEPRECATION")
    return data.getParcelableExtra(EXTRA_CREDENTIAL) ?: throw ApiException(Status.RESULT_CANCELED)
  }

  override fun signOut(): Task<Void> = Tasks.forResult(null)

  private fun pickerIntent(): Task<PendingIntent> {
    val (idToken, _) = FirebaseAuth.getInstance().lastGoogleAccount() ?: return Tasks.forException(noMatch())
    val result = resultIntent(idToken).setPackage(context.packageName).putExtra(EXTRA_SESSION_ID, options.sessionId)
    return Tasks.forResult(
      PendingIntent.getActivity(context, 0, result, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    )
  }

  private fun noMatch() = ApiException(Status(CommonStatusCodes.CANCELED, "Cannot find a matching credential."))

  companion object {
    const val ACTION_PICK_ACCOUNT = "com.google.android.gms.auth.api.identity.PICK_ACCOUNT"
    const val EXTRA_CREDENTIAL = "sign_in_credential"
    const val EXTRA_SESSION_ID = "session_id"

    /** The picker's result for the Google account of [idToken] (named by the token if unknown). */
    @JvmStatic
    fun resultIntent(idToken: String): Intent {
      val google = FirebaseAuth.getInstance().googleAccount(idToken)
      val name = google?.let { "${it.firstName} ${it.lastName}" }
      val credential =
        SignInCredential(google?.email ?: idToken, name, google?.firstName, google?.lastName, google?.photoUrl?.let(Uri::parse), null, idToken, null, null)
      return Intent(ACTION_PICK_ACCOUNT).putExtra(EXTRA_CREDENTIAL, credential)
    }
  }
}
