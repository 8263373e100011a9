/*
 * Keeps the signed-in user's profile in sync and exposes it as a replaying flow, alongside account
 * operations that wrap Firebase calls. An auth-state flow drives listenToUserUpdate. For each
 * signed-in uid it tags analytics and crash reporting, registers the messaging token, then follows
 * the user's Firestore document. On each document it resolves the three friend reference lists,
 * caches the combined list as JSON in shared preferences, and emits a UserModel to updates.
 * Sign-out emits null and clears that cache, and most other methods return Result instead of
 * throwing.
 */
package app.subscription

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.provider.ProviderContracts
import app.settings.PreferencesHolder
import app.user.UserModel
import app.user.asConfirmedFriend
import app.user.asReceivedFriend
import app.user.asRequestedFriend
import auth.model.Result
import com.brarinix.login.data.models.FriendConfirmed
import com.brarinix.login.data.models.FriendRequestReceived
import com.brarinix.login.data.models.FriendRequestSent
import com.brarinix.login.data.models.UpdateUserV3Dto
import com.brarinix.login.data.models.UserDocument
import com.brarinix.login.data.models.UserInfo
import com.amplitude.android.Amplitude
import com.amplitude.core.events.Identify
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types as MoshiTypes
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.tasks.asDeferred
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The user repository use Firebase as authentication provider.
 */
class UserRepository(
  private val auth: FirebaseAuth,
  private val firestore: FirebaseFirestore,
  private val functions: FirebaseFunctions,
  private val moshi: Moshi,
  private val amplitude: Amplitude,
  private val context: Context,
) {
  /**
   * Runs on the Main dispatcher with a SupervisorJob, so a failing child such as a token
   * registration does not cancel the user listener or other launches.
   */
  private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

  // Replays the latest user to new collectors.
  private val updates =
    MutableSharedFlow<UserModel?>(
      replay = 1,
      extraBufferCapacity = 0,
      onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

  /**
   * Used both to write the cache in listenToUserUpdate and to read it in getCachedFriends, so the
   * cached JSON shape depends on the subtypes registered here. The "type" field selects the
   * subtype when reading and is written back as the matching label.
   */
  val friendsAdapter: JsonAdapter<List<UserInfo>> by lazy {
    val factory =
      PolymorphicJsonAdapterFactory.of(UserInfo::class.java, "type")
        .withSubtype(FriendConfirmed::class.java, "confirmed")
        .withSubtype(FriendRequestSent::class.java, "request_sent")
        .withSubtype(FriendRequestReceived::class.java, "request_received")
        .withDefaultValue(null)
    // Builds a derived Moshi so the polymorphic factory is added without changing the injected
    // instance.
    moshi
      .newBuilder()
      .add(factory)
      .build()
      .adapter<List<UserInfo>>(
        MoshiTypes.newParameterizedType(List::class.java, UserInfo::class.java)
      )
  }

  /**
   * Listening starts at construction time. Read access to the friends content URI is then granted
   * to another package.
   */
  init {
    listenToUserUpdate()
    Timber.d("Granting the permissions to the user")
    context.grantUriPermission(
      "com.brarinix.dialer",
      ProviderContracts.FriendsContract.uri,
      Intent.FLAG_GRANT_READ_URI_PERMISSION
    )
  }

  fun getCachedFriends(): List<UserInfo>? {
    // The "friends" key is the same one listenToUserUpdate writes on each document and clears on
    // sign-out.
    val string = PreferencesHolder.preferences.getString("friends", null)

    return if (string == null) {
      null
    } else {
      // Unparseable JSON yields null, the same as having no cache.
      runCatching { friendsAdapter.fromJson(string) }.getOrNull()
    }
  }

  suspend fun updateUserInfo(
    firstName: String,
    lastName: String,
    email: String,
    phoneNumber: String,
    newsletterMainApp: Boolean,
  ): Result<Unit> {
    return try {
      // Serialization and the callable run off the main thread. Any exception, including a failed
      // callable, ends in the catch with a generic French message.
      withContext(Dispatchers.IO) {
        val me = context.packageName
        // The running app's package name is sent as the last DTO field.
        val dto = UpdateUserV3Dto(firstName, lastName, email, phoneNumber, newsletterMainApp, me)
        val payload = moshi.adapter(UpdateUserV3Dto::class.java).toJson(dto)
        // The Moshi JSON string is reparsed into a JSONObject, which is what the callable receives
        // as its payload.
        val json = JSONObject(payload)
        Timber.i("Updating the user with the firebase functions")
        functions.getHttpsCallable(UPDATE_USER_INFO_FUNCTION).call(json).await()
        Result.Success(Unit)
      }
    } catch (throwable: Throwable) {
      Timber.e(throwable)
      Result.Error("Une erreur est survenue")
    }
  }

  suspend fun getTokenFcm(): String {
    // Suspends until the token task completes, and a failed task throws to the caller.
    return FirebaseMessaging.getInstance().token.asDeferred().await()
  }

  /**
   * Emits the uid and user on every auth state change, with a null uid when signed out. The
   * listener is removed when the collector stops.
   */
  fun getUserAuthIdFlow(): Flow<Pair<String?, FirebaseUser?>> =
    callbackFlow<Pair<String?, FirebaseUser?>> {
      val listener =
        FirebaseAuth.AuthStateListener { firebaseAuth ->
          trySend(Pair(firebaseAuth.currentUser?.uid, firebaseAuth.currentUser))
        }
      auth.addAuthStateListener(listener)
      awaitClose { auth.removeAuthStateListener(listener) }
    }

  /**
   * For example, uid "abc" gives "users/abc".
   */
  fun documentPath(firebaseUser: FirebaseUser) = "$USERS_COLLECTION/${firebaseUser.uid}"

  /**
   * A missing document emits nothing, while a document that fails to parse emits null.
   */
  fun observeUserDocument(uid: String): Flow<UserDocument?> =
    callbackFlow<UserDocument?> {
      val document = firestore.collection(USERS_COLLECTION).document(uid)
      val listener =
        document.addSnapshotListener { snapshot, exception ->
          when {
            exception != null -> {
              Timber.w(exception, "Unable to listen on the user collection")
              // Cancelling the producer lets awaitClose remove the snapshot listener.
              cancel()
            }
            snapshot != null && snapshot.exists() -> {
              val doc = runCatching { snapshot.toObject(UserDocument::class.java) }
                .onFailure { t -> Timber.w(t, "Unable to parse the user document") }
                .getOrNull()
              // trySend only fails if the channel is closed, and that failure is logged and
              // dropped.
              trySend(doc)
                .onFailure { t ->
                  Timber.w(
                    t,
                    "Unable to emit the new user document"
                  )
                }
            }
          }
        }
      awaitClose { listener.remove() }
    }

  fun getUpdates(): Flow<UserModel?> = updates

  /**
   * Order follows the reference list. A reference whose document is missing, or whose mapper
   * returns null, is dropped.
   */
  private suspend fun mapToFriend(
    friendRequest: List<DocumentReference>,
    mapper: (UserDocument) -> UserInfo?,
  ): List<UserInfo> {
    val mapped = mutableListOf<Deferred<UserInfo?>>()
    for (f in friendRequest) {
      val deferred =
        coroutineScope {
          async {
            f.get().await().toObject(UserDocument::class.java)?.let(mapper)
          }
        }
      mapped.add(deferred)
    }

    return mapped.awaitAll().filterNotNull()
  }

  /**
   * collectLatest cancels the previous block when auth state changes, which stops the old user's
   * document observation before the new uid is handled.
   */
  fun listenToUserUpdate(): Job =
    scope.launch {
      getUserAuthIdFlow().collectLatest { pair ->
        val uid = pair.first
        // A null or blank uid is treated as signed out.
        if (uid.isNullOrBlank()) {
          Timber.w("Unable to listen to the user since we have no current id")
          // With replay 1 and DROP_OLDEST, tryEmit does not fail, so current and later collectors
          // see null.
          updates.tryEmit(null)
          amplitude.reset()
          // commit writes synchronously, so the cached friends are gone before this block returns.
          PreferencesHolder.preferences.edit().putString("friends", null).commit()
          amplitude.reset()
          return@collectLatest
        }

        // Identify gets only the profile fields that are non-null on the auth user.
        amplitude.setUserId(uid)
        val id = Identify()
        id.set("user_id", uid)
        pair.second?.email?.let { id.set("email", it) }
        pair.second?.displayName?.let { id.set("display_name", it) }
        pair.second?.providerId?.let { id.set("provider", it) }
        amplitude.identify(id)
        Firebase
          .also { firebase ->
            firebase.crashlytics.setUserId(uid)
            firebase.analytics.setUserId(uid)
          }
        // Runs as its own job in scope, so document observation starts without waiting for the
        // token.
        updateFcmToken(pair.second)
        // firstName and lastName stay null until a document arrives. Every emission copies this
        // base, so fields come from the latest document rather than accumulating.
        var userModel =
          UserModel(
              uid = uid,
              displayName = pair.second?.displayName,
              firstName = null,
              lastName = null,
              photoUrl = pair.second?.photoUrl,
              phoneNumber = pair.second?.phoneNumber,
              email = pair.second?.email,
              friends = emptyList()
            )
        // collect suspends until the listener errors or collectLatest cancels it on the next auth
        // change.
        observeUserDocument(uid)
          .collect { document ->
            if (document == null) {
              Timber.w("Unable to find the user for the id $uid")
              return@collect
            }
            val friendsRequest = mapToFriend(document.friends, UserDocument::asConfirmedFriend)
            val friendsRequestReceived =
              mapToFriend(document.friendRequestsReceived, UserDocument::asReceivedFriend)
            val friendsRequestSent =
              mapToFriend(document.waitingFriendRequest, UserDocument::asRequestedFriend)

            // Concatenation order is confirmed, then received, then sent.
            val friends = friendsRequest + friendsRequestReceived + friendsRequestSent
            // The cache write runs as a child of the listening job. On the Main dispatcher it
            // starts after tryEmit below, so emission is not held back by it.
            val deferred =
              async {
                PreferencesHolder.preferences.edit().putString("friends", friendsAdapter.toJson(friends)).commit()
              }
            updates.tryEmit(
              userModel.copy(
                displayName = document.displayName,
                firstName = document.firstName,
                lastName = document.lastName,
                photoUrl = document.photoURL?.let { Uri.parse(it) },
                phoneNumber = document.phoneNumber,
                newsletterMainApp = document.newsletterMainApp ?: false,
                friends = friends,
                tokenFCM = document.tokenFCM
              )
            )
            // Waiting here makes each cache write finish before the next document is handled.
            deferred.await()
          }
      }
    }

  /**
   * Writes the activity date at most once per calendar day in the device's day-month-year format.
   * The local marker is saved before the remote write, so a failed remote write is not retried
   * that day.
   */
  suspend fun recordUserLastUsed() {
    val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    val currentDate = simpleDateFormat.format(Date())

    // The "" default never equals a formatted date, so the first call always proceeds.
    if (PreferencesHolder.preferences.getString("lastDayOfActivity", "") == currentDate) return

    PreferencesHolder.preferences.edit().putString("lastDayOfActivity", currentDate).apply()

    // Without a signed-in user, the local marker is still set and nothing is written remotely.
    val currentUser = auth.currentUser ?: return
    val document = firestore.document(documentPath(firebaseUser = currentUser))
    try {
      document
        .update(mapOf("lastDayOfActivity" to currentDate))
        .also {
          it.asDeferred().await()
          Timber.i("DocumentSnapshot successfully written!")
        }
    } catch (e: Exception) {
      Timber.w(e, "Error writing document")
    }
  }

  /**
   * The default user is read at call time. arrayUnion adds the token only if absent, keeping
   * tokens already stored in the array.
   */
  fun registerDeviceToken(token: String, user: FirebaseUser? = auth.currentUser): Job =
    scope.launch {
      // A null user ends the launch after logging.
      user ?: let {
        Timber.w("Unable to find the current user, can't register the FCM token")
        return@launch
      }
      Timber.i("Register new FCM token")
      val document = firestore.document(documentPath(firebaseUser = user))
      try {
        document
          .update("tokenFCM", FieldValue.arrayUnion(token))
          .also { task ->
            task.asDeferred().await()
            Timber.i("DocumentSnapshot successfully written!")
          }
      } catch (e: Exception) {
        Timber.w(e, "Error writing document")
      }
    }

  /**
   * registerDeviceToken launches its own job, so this job can complete before the Firestore write
   * does.
   */
  fun updateFcmToken(user: FirebaseUser?): Job =
    scope.launch {
      user ?: return@launch
      try {
        val token = FirebaseMessaging.getInstance().token.asDeferred().await()
        registerDeviceToken(token, user)
      } catch (e: Exception) {
        Timber.w(e, "Unable to find the user current token")
      }
    }

  /**
   * Any failure yields Result.Error with no message.
   */
  suspend fun resetPassword(email: String): Result<Unit> {
    return try {
      auth.sendPasswordResetEmail(email).await()
      Result.Success(Unit)
    } catch (throwable: Throwable) {
      Timber.e(throwable)
      Result.Error()
    }
  }

  /** Re-authenticates with the old password, then sets the new one. */
  suspend fun updatePassword(oldPassword: String, newPassword: String): Result<Unit> {
    return try {
      // A missing user or email throws here and falls to the catch, giving the generic message.
      val user = auth.currentUser!!
      user.reauthenticate(EmailAuthProvider.getCredential(user.email!!, oldPassword)).await()
      user.updatePassword(newPassword).await()
      Result.Success(Unit)
    } catch (throwable: Throwable) {
      Timber.e(throwable)
      Result.Error(
        when {
          (throwable as? FirebaseAuthException)?.errorCode == "ERROR_WEAK_PASSWORD" -> "Le mot de passe n'est pas assez compliqué"
          throwable is FirebaseAuthInvalidCredentialsException -> "L'ancien mot de passe est incorrect."
          else -> "Une erreur est survenue"
        }
      )
    }
  }

  /**
   * The resulting auth change drives listenToUserUpdate into its signed-out path.
   */
  fun signOut() = auth.signOut()

  companion object {
    // Root collection used by documentPath and observeUserDocument.
    const val USERS_COLLECTION = "users"
    const val FRIENDS_COLLECTION = "friends"

    // Callable name passed to getHttpsCallable in updateUserInfo.
    const val UPDATE_USER_INFO_FUNCTION = "V3_updateUserInfo"
  }
}
