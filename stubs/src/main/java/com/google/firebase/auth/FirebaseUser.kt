// Stand-in for the Firebase Android SDK's com.google.firebase.auth.FirebaseUser, for tests and
// local runs, keeping data in memory. One object per account; it reads the account's current
// values.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.finishedTask
import com.google.firebase.finishedVoidTask

class FirebaseUser internal constructor(private val account: FirebaseAuth.Account) {
  private val auth: FirebaseAuth
    get() = account.auth

  val uid: String
    get() = account.uid

  val email: String?
    get() = account.email

  val displayName: String?
    get() = account.displayName

  val photoUrl: Uri?
    get() = account.photoUrl?.let(Uri::parse)

  val phoneNumber: String?
    get() = account.phoneNumber

  /** Always "firebase", as for the real user object. */
  val providerId: String
    get() = "firebase"

  val isAnonymous: Boolean
    get() = false

  /** Deletes the account (not its Firestore document); signs out if it is the current user. */
  fun delete(): Task<Void> = finishedVoidTask { auth.deleteAccount(account) }

  /** A fresh ID token whose claims include the custom claims (FirebaseStandIn.setCustomClaims). */
  fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = finishedTask { auth.idToken(account) }

  fun updatePassword(password: String): Task<Void> =
    finishedVoidTask { auth.updatePassword(account, password) }

  /** Fails unless [credential] proves this very user (right email and password, or Google account). */
  fun reauthenticate(credential: AuthCredential): Task<Void> =
    finishedVoidTask { auth.reauthenticate(account, credential) }

  override fun toString(): String = "FirebaseUser(uid=$uid, email=$email)"
}
