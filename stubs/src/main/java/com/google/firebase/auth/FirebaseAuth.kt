// Stand-in for the Firebase Android SDK's com.google.firebase.auth.FirebaseAuth, for tests and
// local runs, keeping data in memory: accounts (email, password, Google link, claims) live in this
// process only, uids are generated, and auth-state listeners are called on the main Looper.
// It also carries the minified SDK's members (T, b0, x0, J, fields e/f/k, ...) that the project's
// auth library copy calls with its own user and credential types (app.auth.credentials,
// auth.internal), each doing its work on the in-memory accounts. Phone verification sends no SMS:
// the code is always SMS_CODE. A TOTP code is accepted when it has the secret's code length; the
// copy's TotpMultiFactorAssertion keeps that one-time code in its first field (uid) and, for a
// sign-in, the enrolled factor's id in its third (verificationCode), as MultiFactorUtils fills them.
package com.google.firebase.auth

import android.app.Activity
import app.auth.credentials.ActivityCallback
import app.auth.credentials.AuthCredential as CopyCredential
import app.auth.credentials.AuthUser
import app.auth.credentials.TotpSecret
import app.auth.credentials.EmailAuthCredential
import app.auth.credentials.GoogleAuthCredential
import app.auth.credentials.TotpMultiFactorInfo
import app.auth.credentials.MultiFactorAssertion
import app.auth.credentials.MultiFactorInfo
import app.auth.credentials.ParsedToken
import app.auth.credentials.PhoneMultiFactorAssertion
import app.auth.credentials.PhoneAuthCredential
import app.auth.credentials.PhoneMultiFactorInfo
import app.auth.credentials.TotpEnrollmentContinuation
import app.auth.credentials.TotpMultiFactorAssertion
import app.auth.credentials.UserCredentialResult
import app.auth.credentials.ActionCodeSettings
import app.auth.credentials.UserProfileChangeRequest
import auth.internal.AuthResult as CopyAuthResult
import auth.internal.DefaultFirebaseUser
import auth.internal.DefaultMultiFactorSession
import auth.internal.JwtParser
import auth.internal.ProviderUserInfo
import auth.internal.DefaultAdditionalUserInfo
import auth.internal.DefaultTotpSecret
import com.google.android.gms.internal.firebase_auth_api.zzafn
import com.google.android.gms.internal.firebase_auth_api.zzagj
import com.google.android.gms.internal.firebase_auth_api.zzagp
import com.google.android.gms.internal.firebase_auth_api.zzagr
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseStandIn
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider
import com.google.firebase.finishedTask
import com.google.firebase.finishedVoidTask
import com.google.firebase.functions.CallableServer
import com.google.firebase.heartbeatinfo.HeartBeatController
import com.google.firebase.inject.Provider
import com.google.firebase.randomId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONObject

open class FirebaseAuth private constructor(private val app: FirebaseApp) {

  /**
   * The constructor the SDK's component registrar calls. The providers and executors are not
   * used. The new instance becomes its app's FirebaseAuth unless the app already has one.
   */
  constructor(
    app: FirebaseApp,
    appCheck: Provider<InteropAppCheckTokenProvider>,
    heartBeat: Provider<HeartBeatController>,
    background: Executor,
    blocking: Executor,
    lightweight: Executor,
    scheduled: ScheduledExecutorService,
    uiThread: Executor,
  ) : this(app) {
    instances.putIfAbsent(app.getName(), this)
  }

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
    val auth: FirebaseAuth,
  ) {
    val providers = linkedSetOf<String>()
    /** Enrolled second factors (PhoneMultiFactorInfo for phone, TotpMultiFactorInfo for TOTP). */
    val factors = ArrayList<MultiFactorInfo>()
    @Volatile var claims: Map<String, Any?> = emptyMap()
    @Volatile var deleted = false
    val user = FirebaseUser(this)
  }

  internal class GoogleAccount(
    val email: String,
    val firstName: String,
    val lastName: String,
    val photoUrl: String?,
  )

  private val lock = Any()
  private val accounts = LinkedHashMap<String, Account>()
  private val googleAccounts = LinkedHashMap<String, GoogleAccount>()
  private val resetEmails = ArrayList<String>()
  private val verificationEmails = ArrayList<String>()
  /** Phone verification id -> phone number. */
  private val phoneVerifications = HashMap<String, String>()
  /** TOTP enrollment session -> (uid, code length). */
  private val totpSessions = HashMap<String, Pair<String, Int>>()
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
    val wasSignedIn = synchronized(lock) { f = null; current.also { current = null } } != null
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
      Account(uid, email, password, displayName, photoUrl, phoneNumber, this).also {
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
        if (f?.uid == account.uid) f = null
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
    val firebase = LinkedHashMap<String, Any>()
    firebase["sign_in_provider"] = account.providers.firstOrNull() ?: "custom"
    k?.let { firebase["tenant"] = it }
    claims["firebase"] = firebase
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

  /** Emails that sendEmailVerification (R) or verifyBeforeUpdateEmail (f0) was asked to send to. */
  internal fun verificationEmails(): List<String> = synchronized(lock) { verificationEmails.toList() }

  internal fun googleAccount(idToken: String): GoogleAccount? = synchronized(lock) { googleAccounts[idToken] }

  /** The Google account added last with its ID token: the one on the stand-in's "device". */
  internal fun lastGoogleAccount(): Pair<String, GoogleAccount>? =
    synchronized(lock) { googleAccounts.entries.lastOrNull()?.let { it.key to it.value } }

  internal fun resetStandIn() {
    synchronized(lock) {
      listeners.clear()
      current = null
      f = null
      k = null
      accounts.clear()
      googleAccounts.clear()
      resetEmails.clear()
      verificationEmails.clear()
      phoneVerifications.clear()
      totpSessions.clear()
    }
    if (this === getInstance()) instances.values.removeIf { it !== this }
  }

  // ---- the minified SDK's members, called by the project's auth library copy ----

  /** Backend calls that go past the user object. */
  class Backend internal constructor(private val auth: FirebaseAuth) {
    /** Revokes a provider's authorization code (Apple's); the ID token must be a live user's. */
    fun zza(authorizationCode: String, idToken: String, providerId: String, tenantId: String?): Task<Void> =
      finishedVoidTask {
        if (authorizationCode.isEmpty()) throw auth.invalidCredential()
        auth.accountByToken(idToken)
      }
  }

  @JvmField val e = Backend(this)

  /** The signed-in user as the copy's AuthUser: set by m0, cleared on sign-out or deletion. */
  @JvmField @Volatile var f: AuthUser? = null

  /** The tenant of the users, or null for the project's own; ID tokens carry it. */
  @JvmField @Volatile var k: String? = null

  /** delete */
  fun T(user: AuthUser): Task<Void> = finishedVoidTask { deleteAccount(accountOf(user)) }

  /** getIdToken: the user's cached token while valid unless [forceRefresh], else a new one. */
  fun b0(user: AuthUser, forceRefresh: Boolean): Task<ParsedToken> =
    finishedTask {
      val account = accountOf(user)
      val cached: zzafn? = user.tokenResponse
      val token =
        if (!forceRefresh && cached != null && cached.isValid) cached
        else tokenResponse(account).also { m0(user, it, true, false) }
      JwtParser.parse(token.zzc()) ?: throw invalidCredential()
    }

  /** linkWithCredential: an email and password, or a Google account, not yet used elsewhere. */
  fun U(user: AuthUser, credential: CopyCredential): Task<UserCredentialResult> =
    finishedTask {
      val account = accountOf(user)
      synchronized(lock) {
        if (credential.provider in account.providers) {
          throw FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider.")
        }
        val email =
          when (credential) {
            is EmailAuthCredential -> credential.email.also { checkEmailFormat(it) }
            is GoogleAuthCredential -> (credential.getIdToken()?.let { googleAccounts[it] } ?: throw invalidCredential()).email
            else -> throw invalidCredential()
          }
        if (findByEmail(email).let { it != null && it !== account }) throw credentialInUse()
        if (credential is EmailAuthCredential) {
          val password = credential.password ?: throw invalidCredential()
          checkPasswordStrength(password)
          account.email = email.trim()
          account.password = password
        }
        account.providers += credential.provider
      }
      result(user, account, credential.provider)
    }

  /** reauthenticate */
  fun x0(user: AuthUser, credential: CopyCredential): Task<Void> =
    finishedVoidTask { reauthenticate(accountOf(user), standInCredential(credential)) }

  /** reauthenticateAndRetrieveData */
  fun C0(user: AuthUser, credential: CopyCredential): Task<UserCredentialResult> =
    finishedTask {
      val account = accountOf(user)
      reauthenticate(account, standInCredential(credential))
      result(user, account, credential.provider)
    }

  /** reload: the user's profile and providers as the account has them now. */
  fun w0(user: AuthUser): Task<Void> = finishedVoidTask { reload(user, accountOf(user)) }

  /** startActivityForLinkWithProvider: the stand-in has no providers' web pages. */
  fun Q(activity: Activity, provider: ActivityCallback, user: AuthUser): Task<UserCredentialResult> =
    Tasks.forException(noWebFlow())

  /** startActivityForReauthenticateWithProvider: the stand-in has no providers' web pages. */
  fun v0(activity: Activity, provider: ActivityCallback, user: AuthUser): Task<UserCredentialResult> =
    Tasks.forException(noWebFlow())

  /** unlink */
  fun y0(user: AuthUser, provider: String): Task<UserCredentialResult> =
    finishedTask {
      val account = accountOf(user)
      synchronized(lock) {
        if (!account.providers.remove(provider)) {
          throw FirebaseAuthException("ERROR_NO_SUCH_PROVIDER", "User was not linked to an account with the given provider.")
        }
        if (provider == EmailAuthProvider.PROVIDER_ID) account.password = null
        if (provider == PHONE) account.phoneNumber = null
      }
      result(user, account, null)
    }

  /** updateEmail */
  fun D0(user: AuthUser, email: String): Task<Void> =
    finishedVoidTask {
      val account = accountOf(user)
      synchronized(lock) {
        checkEmailFormat(email)
        if (findByEmail(email).let { it != null && it !== account }) {
          throw FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.")
        }
        account.email = email.trim()
      }
      reload(user, account)
    }

  /** updatePassword */
  fun G0(user: AuthUser, password: String): Task<Void> =
    finishedVoidTask {
      val account = accountOf(user)
      updatePassword(account, password)
      reload(user, account)
    }

  /** updatePhoneNumber: the credential must hold a sent verification id and its code. */
  fun X(user: AuthUser, credential: PhoneAuthCredential): Task<Void> =
    finishedVoidTask {
      val account = accountOf(user)
      val phone = verifyPhone(credential)
      synchronized(lock) {
        if (findByPhone(phone).let { it != null && it !== account }) throw credentialInUse()
        account.phoneNumber = phone
        account.providers += PHONE
      }
      reload(user, account)
    }

  /** updateProfile: a remove flag wins over a new value. */
  fun Y(user: AuthUser, request: UserProfileChangeRequest): Task<Void> =
    finishedVoidTask {
      val account = accountOf(user)
      synchronized(lock) {
        if (request.shouldRemoveDisplayName()) account.displayName = null
        else request.getDisplayName()?.let { account.displayName = it }
        if (request.shouldRemovePhotoUri()) account.photoUrl = null
        else request.getPhotoUrl()?.let { account.photoUrl = it }
      }
      reload(user, account)
    }

  /** sendEmailVerification: records the email of the token's user. */
  fun R(settings: ActionCodeSettings?, idToken: String): Task<Void> =
    finishedVoidTask {
      val account = accountByToken(idToken)
      val email = account.email ?: throw FirebaseAuthException("ERROR_MISSING_EMAIL", "An email address must be provided.")
      synchronized(lock) { verificationEmails += email }
    }

  /** verifyBeforeUpdateEmail: records the new email; the account's email stays until the link is used. */
  fun f0(idToken: String, newEmail: String, settings: ActionCodeSettings?): Task<Void> =
    finishedVoidTask {
      accountByToken(idToken)
      synchronized(lock) {
        checkEmailFormat(newEmail)
        verificationEmails += newEmail.trim()
      }
    }

  /** TotpMultiFactorGenerator.generateSecret: a new shared secret for the session's user. */
  fun d0(session: DefaultMultiFactorSession): Task<TotpSecret> {
    val start: Task<zzagj> =
      finishedTask {
        val idToken = session.getIdToken() ?: throw invalidUserToken()
        val account = accountByToken(idToken)
        val sessionInfo = randomId(32)
        synchronized(lock) { totpSessions[sessionInfo] = account.uid to TOTP_LENGTH }
        zzagp(base32Secret(), "SHA1", TOTP_LENGTH, 30, System.currentTimeMillis() + 600_000, sessionInfo)
      }
    @Suppress("UNCHECKED_CAST")
    return start.continueWithTask { TotpEnrollmentContinuation(this).then(it) as Task<TotpSecret> }
  }

  /** MultiFactor.enroll: a verified phone number, or a TOTP secret of this user with a code. */
  fun enrollMultiFactor(user: AuthUser, assertion: MultiFactorAssertion, displayName: String?): Task<Void> =
    finishedVoidTask {
      val account = accountOf(user)
      val now = System.currentTimeMillis()
      val factor: MultiFactorInfo =
        when (assertion) {
          is PhoneMultiFactorAssertion -> PhoneMultiFactorInfo(randomId(28), displayName, now, verifyPhone(assertion.getPhoneInfo()))
          is TotpMultiFactorAssertion -> {
            val secret = assertion.getSecret() as? DefaultTotpSecret ?: throw invalidCredential()
            synchronized(lock) {
              val (uid, length) = totpSessions[secret.getSessionInfo()] ?: throw invalidCredential()
              if (uid != account.uid) throw invalidCredential()
              checkTotpCode(assertion.getUid(), length)
              totpSessions.remove(secret.getSessionInfo())
            }
            TotpMultiFactorInfo(randomId(28), displayName, now, zzagr())
          }
          else -> throw invalidCredential()
        }
      user.setMultiFactorInfos(synchronized(lock) { account.factors.apply { add(factor) }.toList() })
    }

  /** MultiFactor.unenroll */
  fun unenrollMultiFactor(user: AuthUser, factorUid: String): Task<Void> =
    finishedVoidTask {
      val account = accountOf(user)
      val left =
        synchronized(lock) {
          if (!account.factors.removeIf { it.uid == factorUid }) {
            throw FirebaseAuthInvalidUserException("ERROR_MFA_ENROLLMENT_NOT_FOUND", "Cannot find the MFA enrollment for this user.")
          }
          account.factors.toList()
        }
      user.setMultiFactorInfos(left)
    }

  /** MultiFactorResolver.resolveSignIn: signs the user in once the assertion matches an enrolled factor. */
  fun resolveMultiFactorSignIn(
    assertion: MultiFactorAssertion,
    session: DefaultMultiFactorSession,
    user: DefaultFirebaseUser?,
  ): Task<UserCredentialResult> =
    finishedTask {
      if (session.getPendingCredential() == null) {
        throw FirebaseAuthException("ERROR_MISSING_MULTI_FACTOR_SESSION", "The request is missing proof of first factor successful sign-in.")
      }
      val account = accountOf(user ?: throw userNotFound())
      val factors = synchronized(lock) { account.factors.toList() }
      val matched =
        when (assertion) {
          is PhoneMultiFactorAssertion ->
            verifyPhone(assertion.getPhoneInfo()).let { phone -> factors.any { it is PhoneMultiFactorInfo && it.getPhoneNumber() == phone } }
          is TotpMultiFactorAssertion -> {
            checkTotpCode(assertion.getUid(), TOTP_LENGTH)
            factors.any { it is TotpMultiFactorInfo && it.uid == assertion.getVerificationCode() }
          }
          else -> false
        }
      if (!matched) {
        throw FirebaseAuthInvalidCredentialsException(
          "ERROR_MULTI_FACTOR_INFO_NOT_FOUND",
          "The user does not have a second factor matching the identifier provided."
        )
      }
      signIn(account)
      m0(user, tokenResponse(account), true, true)
      CopyAuthResult(user, null, null)
    }

  /** Puts a new token on the user; if it is the signed-in account's, the user becomes [f]. */
  fun m0(user: AuthUser, tokenResponse: zzafn, persist: Boolean, notify: Boolean) {
    user.setTokenResponse(tokenResponse)
    val isCurrent = synchronized(lock) { (current?.uid == user.uid).also { if (it) f = user } }
    if (notify && isCurrent) notifyListeners()
  }

  /** Signs out after the backend rejected the user (not found, disabled, token expired). */
  fun J() = signOut()

  /** Signs out after the signed-in user's own sign-out call succeeded. */
  fun P0() = signOut()

  /** Sends the "SMS" of a phone verification: the callbacks get its id; the code is SMS_CODE. */
  fun r0(options: PhoneAuthOptions, recaptchaToken: String?, loggerId: String?) {
    if (!PHONE_NUMBER.matches(options.phoneNumber)) {
      val e = FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")
      FirebaseStandIn.postToMain { options.callbacks.onVerificationFailed(e) }
      return
    }
    val id = randomId(32)
    synchronized(lock) { phoneVerifications[id] = options.phoneNumber }
    FirebaseStandIn.postToMain { options.callbacks.onCodeSent(id) }
  }

  private fun accountOf(user: AuthUser): Account = synchronized(lock) { accounts[user.uid] } ?: throw userNotFound()

  internal fun accountByToken(idToken: String): Account {
    val uid = JwtParser.parse(idToken)?.getClaims()?.get("user_id") as? String
    return synchronized(lock) { uid?.let { accounts[it] } } ?: throw invalidUserToken()
  }

  private fun tokenResponse(account: Account) =
    zzafn(randomId(40), idToken(account).token, 3600, System.currentTimeMillis())

  private fun reload(user: AuthUser, account: Account) {
    val infos =
      synchronized(lock) {
        listOf(ProviderUserInfo(account.uid, "firebase", account.email, account.photoUrl, account.displayName, account.phoneNumber, false, null)) +
          account.providers.map {
            val id = (if (it == PHONE) account.phoneNumber else account.email) ?: account.uid
            ProviderUserInfo(id, it, account.email, account.photoUrl, account.displayName, account.phoneNumber, false, null)
          }
      }
    user.withProviderData(infos)
  }

  private fun result(user: AuthUser, account: Account, provider: String?): UserCredentialResult {
    reload(user, account)
    return CopyAuthResult(user as? DefaultFirebaseUser, provider?.let { DefaultAdditionalUserInfo(it, null, false) }, null)
  }

  private fun standInCredential(credential: CopyCredential): AuthCredential =
    when (credential) {
      is EmailAuthCredential -> EmailCredential(credential.email, credential.password ?: throw invalidCredential())
      is GoogleAuthCredential -> GoogleCredential(credential.getIdToken(), credential.getAccessToken())
      else -> throw invalidCredential()
    }

  private fun verifyPhone(credential: PhoneAuthCredential): String {
    val phone =
      synchronized(lock) { credential.sessionInfo?.let { phoneVerifications[it] } }
        ?: throw FirebaseAuthInvalidCredentialsException(
          "ERROR_INVALID_VERIFICATION_ID",
          "The verification ID used to create the phone auth credential is invalid."
        )
    if (credential.getSmsCode() != SMS_CODE) {
      throw FirebaseAuthInvalidCredentialsException(
        "ERROR_INVALID_VERIFICATION_CODE",
        "The SMS verification code used to create the phone auth credential is invalid."
      )
    }
    return phone
  }

  private fun checkTotpCode(code: String?, length: Int) {
    if (code == null || code.length != length || !code.all { it in '0'..'9' }) {
      throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE", "The verification code is invalid.")
    }
  }

  private fun base32Secret(): String {
    val random = java.security.SecureRandom()
    return buildString { repeat(32) { append(BASE32[random.nextInt(32)]) } }
  }

  private fun credentialInUse() =
    FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE", "This credential is already associated with a different user account.")

  private fun invalidUserToken() =
    FirebaseAuthInvalidUserException("ERROR_INVALID_USER_TOKEN", "This user's credential isn't valid for this project anymore.")

  private fun noWebFlow() =
    FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED", "Signing in through a provider's web page is not available in this stand-in.")

  // ---- private ----

  private fun signIn(account: Account): AuthResult {
    synchronized(lock) {
      if (f?.uid != account.uid) f = null
      current = account
    }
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

  internal fun invalidCredential() =
    FirebaseAuthInvalidCredentialsException(
      "ERROR_INVALID_CREDENTIAL",
      "The supplied auth credential is incorrect, malformed or has expired."
    )

  companion object {
    internal val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    /** The code of every SMS the stand-in "sends". */
    const val SMS_CODE = "123456"
    private const val PHONE = "phone"
    private const val TOTP_LENGTH = 6
    private const val BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
    private val PHONE_NUMBER = Regex("^\\+[1-9][0-9]{6,14}$")

    private val instances = ConcurrentHashMap<String, FirebaseAuth>()

    @JvmStatic
    fun getInstance(): FirebaseAuth = getInstance(FirebaseApp.getInstance())

    @JvmStatic
    fun getInstance(app: FirebaseApp): FirebaseAuth = instances.getOrPut(app.getName()) { FirebaseAuth(app) }

    /** Ends a phone verification whose app identity check failed fatally. */
    @JvmStatic
    fun s0(e: FirebaseException, options: PhoneAuthOptions, appIdentifier: String?) {
      FirebaseStandIn.postToMain { options.callbacks.onVerificationFailed(e) }
    }
  }
}
