// Stand-in for the Firebase Android SDK's com.google.firebase.auth.FirebaseAuth, for tests and
// local runs, keeping data in memory: accounts (email, password, Google link, claims) live in this
// process only, uids are generated, and auth-state listeners are called on the main Looper.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseStandIn
import com.google.firebase.finishedTask
import com.google.firebase.finishedVoidTask
import com.google.firebase.functions.CallableServer
import com.google.firebase.randomId
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class FirebaseAuth private constructor() {

  /** Called once right after registration, then after every sign-in and sign-out. */
  fun interface AuthStateListener {
    fun onAuthStateChanged(auth: FirebaseAuth)
  }

  /** One user account. Guarded by the FirebaseAuth lock. */
  internal class Account(
    val uid: String,
    @Volatile var email: String?,
    @Volatile var password: String?,
    @Volatile var displayName: String?,
    @Volatile var photoUrl: String?,
    @Volatile var phoneNumber: String?,
  ) {
    val providers = linkedSetOf<String>()
    @Volatile var claims: Map<String, Any?> = emptyMap()
    @Volatile var deleted = false
    val user = FirebaseUser(this)
  }

  private class GoogleAccount(
    val email: String,
    val firstName: String,
    val lastName: String,
    val photoUrl: String?,
  )

  private val lock = Any()
  private val accounts = LinkedHashMap<String, Account>()
  private val googleAccounts = HashMap<String, GoogleAccount>()
  private val resetEmails = ArrayList<String>()
  private val listeners = CopyOnWriteArrayList<AuthStateListener>()
  @Volatile private var current: Account? = null

  /** The signed-in user, or null. */
  val currentUser: FirebaseUser?
    get() = current?.user

  fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> =
    finishedTask { signIn(checkPassword(email, password)) }

  fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> =
    finishedTask { signIn(createAccount(email, password, null, null, null, EmailAuthProvider.PROVIDER_ID)) }

  /**
   * An email credential works as signInWithEmailAndPassword. A Google credential signs into the
   * user with the Google account's email, or creates that user and its users/{uid} document.
   */
  fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
    finishedTask {
      when (credential) {
        is EmailCredential -> signIn(checkPassword(credential.email, credential.password))
        is GoogleCredential -> signIn(googleSignIn(credential))
        else -> throw invalidCredential()
      }
    }

  /** Records the request (FirebaseStandIn.passwordResetEmails); an unknown email fails. */
  fun sendPasswordResetEmail(email: String): Task<Void> =
    finishedVoidTask {
      synchronized(lock) {
        checkEmailFormat(email)
        findByEmail(email) ?: throw userNotFound()
        resetEmails += email
      }
    }

  fun signOut() {
    val wasSignedIn = synchronized(lock) { current.also { current = null } } != null
    if (wasSignedIn) notifyListeners()
  }

  fun addAuthStateListener(listener: AuthStateListener) {
    listeners += listener
    post(listener)
  }

  fun removeAuthStateListener(listener: AuthStateListener) {
    listeners.remove(listener)
  }

  // ---- used by FirebaseUser, the callable server and FirebaseStandIn ----

  /** Creates an account; the email must be well formed and unused, a password 6+ chars. */
  internal fun createAccount(
    email: String,
    password: String?,
    displayName: String?,
    phoneNumber: String?,
    photoUrl: String?,
    provider: String,
  ): Account =
    synchronized(lock) {
      checkEmailFormat(email)
      if (findByEmail(email) != null) {
        throw FirebaseAuthUserCollisionException(
          "ERROR_EMAIL_ALREADY_IN_USE",
          "The email address is already in use by another account."
        )
      }
      if (password != null) checkPasswordStrength(password)
      var uid = randomId(28)
      while (uid in accounts) uid = randomId(28)
      Account(uid, email, password, displayName, photoUrl, phoneNumber).also {
        it.providers += provider
        accounts[uid] = it
      }
    }

  internal fun findByEmail(email: String): Account? =
    synchronized(lock) { accounts.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) } }

  internal fun findByPhone(phoneNumber: String): Account? =
    synchronized(lock) { accounts.values.firstOrNull { it.phoneNumber == phoneNumber } }

  /** Applies [change] to the account of [uid] under the lock; no-op for an unknown uid. */
  internal fun editAccount(uid: String, change: (Account) -> Unit) {
    synchronized(lock) { accounts[uid]?.let(change) }
  }

  internal fun deleteAccount(account: Account) {
    val wasCurrent =
      synchronized(lock) {
        if (accounts.remove(account.uid) == null) throw userNotFound()
        account.deleted = true
        (current === account).also { if (it) current = null }
      }
    if (wasCurrent) notifyListeners()
  }

  internal fun idToken(account: Account): GetTokenResult {
    if (account.deleted) throw userNotFound()
    val now = System.currentTimeMillis() / 1000
    val claims = LinkedHashMap<String, Any>()
    claims["iss"] = "https://securetoken.google.com/stand-in"
    claims["sub"] = account.uid
    claims["user_id"] = account.uid
    account.email?.let { claims["email"] = it }
    claims["iat"] = now
    claims["exp"] = now + 3600
    account.claims.forEach { (key, value) -> if (value != null) claims[key] = value }
    val encoder = java.util.Base64.getUrlEncoder().withoutPadding()
    fun part(json: Map<String, Any>) = encoder.encodeToString(JSONObject(json).toString().toByteArray())
    val token = part(mapOf("alg" to "none", "typ" to "JWT")) + "." + part(claims) + "."
    return GetTokenResult(token, claims)
  }

  internal fun updatePassword(account: Account, password: String) {
    synchronized(lock) {
      if (account.deleted) throw userNotFound()
      checkPasswordStrength(password)
      account.password = password
      account.providers += EmailAuthProvider.PROVIDER_ID
    }
  }

  internal fun reauthenticate(account: Account, credential: AuthCredential) {
    if (account.deleted) throw userNotFound()
    val proven =
      when (credential) {
        is EmailCredential -> checkPassword(credential.email, credential.password)
        is GoogleCredential -> googleAccount(credential).let { findByEmail(it.email) }
        else -> throw invalidCredential()
      }
    if (proven !== account) {
      throw FirebaseAuthInvalidUserException(
        "ERROR_USER_MISMATCH",
        "The supplied credentials do not correspond to the previously signed in user."
      )
    }
  }

  internal fun addGoogleAccount(
    idToken: String,
    email: String,
    firstName: String,
    lastName: String,
    photoUrl: String?,
  ) {
    synchronized(lock) { googleAccounts[idToken] = GoogleAccount(email, firstName, lastName, photoUrl) }
  }

  internal fun setCustomClaims(uid: String, claims: Map<String, Any?>) {
    synchronized(lock) {
      val account = requireNotNull(accounts[uid]) { "No user $uid" }
      account.claims = LinkedHashMap(claims)
    }
  }

  internal fun passwordResetEmails(): List<String> = synchronized(lock) { resetEmails.toList() }

  internal fun resetStandIn() {
    synchronized(lock) {
      listeners.clear()
      current = null
      accounts.clear()
      googleAccounts.clear()
      resetEmails.clear()
    }
  }

  // ---- private ----

  private fun signIn(account: Account): AuthResult {
    synchronized(lock) { current = account }
    notifyListeners()
    return SignedIn(account.user)
  }

  private fun checkPassword(email: String, password: String): Account =
    synchronized(lock) {
      checkEmailFormat(email)
      val account = findByEmail(email) ?: throw userNotFound()
      if (account.password == null || account.password != password) {
        throw FirebaseAuthInvalidCredentialsException(
          "ERROR_WRONG_PASSWORD",
          "The password is invalid or the user does not have a password."
        )
      }
      account
    }

  private fun googleAccount(credential: GoogleCredential): GoogleAccount =
    synchronized(lock) { credential.idToken?.let { googleAccounts[it] } } ?: throw invalidCredential()

  private fun googleSignIn(credential: GoogleCredential): Account {
    val google = googleAccount(credential)
    val created: Account
    synchronized(lock) {
      findByEmail(google.email)?.let {
        it.providers += GoogleAuthProvider.PROVIDER_ID
        return it
      }
      created =
        createAccount(
          google.email,
          null,
          "${google.firstName} ${google.lastName}",
          null,
          google.photoUrl,
          GoogleAuthProvider.PROVIDER_ID,
        )
    }
    // As the backend does for every new user: the client never creates users/{uid} itself.
    CallableServer.createUserDocument(
      uid = created.uid,
      firstName = google.firstName,
      lastName = google.lastName,
      email = google.email,
      phoneNumber = null,
      photoUrl = google.photoUrl,
      newsletter = false,
    )
    return created
  }

  private fun notifyListeners() = listeners.forEach(::post)

  private fun post(listener: AuthStateListener) =
    FirebaseStandIn.postToMain { if (listener in listeners) listener.onAuthStateChanged(this) }

  private fun checkEmailFormat(email: String) {
    if (!EMAIL.matches(email.trim())) {
      throw FirebaseAuthInvalidCredentialsException(
        "ERROR_INVALID_EMAIL",
        "The email address is badly formatted."
      )
    }
  }

  private fun checkPasswordStrength(password: String) {
    if (password.length < 6) {
      throw FirebaseAuthInvalidCredentialsException(
        "ERROR_WEAK_PASSWORD",
        "The given password is invalid. [ Password should be at least 6 characters ]"
      )
    }
  }

  private fun userNotFound() =
    FirebaseAuthInvalidUserException(
      "ERROR_USER_NOT_FOUND",
      "There is no user record corresponding to this identifier. The user may have been deleted."
    )

  private fun invalidCredential() =
    FirebaseAuthInvalidCredentialsException(
      "ERROR_INVALID_CREDENTIAL",
      "The supplied auth credential is incorrect, malformed or has expired."
    )

  companion object {
    internal val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    private val INSTANCE = FirebaseAuth()

    @JvmStatic
    fun getInstance(): FirebaseAuth = INSTANCE
  }
}
