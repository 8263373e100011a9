// Stand-in for the app's cloud functions, the server side of the Firebase Android SDK's callable
// functions (com.google.firebase.functions), for tests and local runs, keeping data in memory.
// Each callable runs in-process against the FirebaseAuth and FirebaseFirestore stand-ins, as the
// signed-in FirebaseAuth user (UNAUTHENTICATED when there is none):
//   V3_createUser, V3_updateUserInfo        account and users/{uid} document
//   V3_addFriend (E.164 phone)              request: caller.waitingFriendRequest += target,
//                                                    target.friendRequestsReceived += caller
//   V3_confirmFriendRequest (requester uid) both pending refs removed, each in the other's friends
//   V3_refuseFriendRequest (requester uid), V3_cancelFriendRequest (target uid): pending refs removed
//   V3_removeFriend (friend uid)            each removed from the other's friends
//   V2_launchRoomCall {callType, requestRole, participantUid: [friend uids]}, a JSON string:
//                                           a room for the caller and the friends; the caller gets
//                                           its video token, each friend an incoming-call push
//   V2_callSync {action, callType, roomId, tokenFcm, otherParticipantUid}, a JSON string: the
//                                           other participant gets the action as a call-sync push,
//                                           the caller's other devices ACCEPTED/DECLINED_ON_OTHER_DEVICE
// Pushes go to the users' devices, users/{uid}.tokenFCM, through FirebaseMessaging's stand-in.
// Other names fail with NOT_FOUND unless a test serves them with register().
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctionsException.Code
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.randomId
import com.twilio.video.VideoStandIn
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

object CallableServer {
  private const val USERS = "users"
  private val E164 = Regex("^\\+[1-9]\\d{1,14}$")

  private val builtIn: Map<String, (Any?) -> Any?> =
    mapOf(
      "V3_createUser" to ::createUser,
      "V3_updateUserInfo" to ::updateUserInfo,
      "V3_addFriend" to ::addFriend,
      "V3_confirmFriendRequest" to ::confirmFriendRequest,
      "V3_refuseFriendRequest" to ::refuseFriendRequest,
      "V3_cancelFriendRequest" to ::cancelFriendRequest,
      "V3_removeFriend" to ::removeFriend,
      "V2_launchRoomCall" to ::launchRoomCall,
      "V2_callSync" to ::callSync,
    )
  private val registered = ConcurrentHashMap<String, (Any?) -> Any?>()
  /** The uids of each launched room's participants. */
  private val rooms = ConcurrentHashMap<String, Set<String>>()

  /**
   * Test hook: serves [name] with [handler] until reset, also in place of a built-in callable
   * (e.g. to make V2_launchRoomCall fail). The handler gets the data as a callable receives it
   * (Map, List, String, ...) and may throw a FirebaseFunctionsException.
   */
  @JvmStatic
  fun register(name: String, handler: (data: Any?) -> Any?) {
    registered[name] = handler
  }

  internal fun reset() {
    registered.clear()
    rooms.clear()
  }

  internal fun call(name: String, data: Any?): Any? {
    val handler = registered[name] ?: builtIn[name] ?: throw FirebaseFunctionsException("NOT_FOUND", Code.NOT_FOUND, null)
    return try {
      wire(handler(wire(data)))
    } catch (e: FirebaseFunctionsException) {
      throw e
    } catch (e: Exception) {
      throw FirebaseFunctionsException("INTERNAL", Code.INTERNAL, null, e)
    }
  }

  /** Writes users/{uid} as a new user's document, as the backend does for every new account. */
  internal fun createUserDocument(
    uid: String,
    firstName: String,
    lastName: String,
    email: String,
    phoneNumber: String?,
    photoUrl: String?,
    newsletter: Boolean,
  ) {
    userRef(uid)
      .set(
        mapOf(
          "AuthUserId" to uid,
          "displayName" to "$firstName $lastName",
          "firstName" to firstName,
          "lastName" to lastName,
          "email" to email,
          "phoneNumber" to phoneNumber,
          "photoURL" to photoUrl,
          "newsletterMainApp" to newsletter,
          "terms" to true,
          "friends" to emptyList<DocumentReference>(),
          "waitingFriendRequest" to emptyList<DocumentReference>(),
          "friendRequestsReceived" to emptyList<DocumentReference>(),
          "tokenFCM" to emptyList<String>(),
        )
      )
      .orThrow()
  }

  // ---- callables ----

  /** {firstName, lastName, password, email, phoneNumber, newsletter, package} -> null. */
  private fun createUser(data: Any?): Any? {
    val map = data as? Map<*, *> ?: badArgument("The function must be called with an object.")
    val firstName = map.text("firstName")
    val lastName = map.text("lastName")
    val email = map.text("email")
    val password = map["password"] as? String ?: ""
    val phoneNumber = map.text("phoneNumber")
    val auth = FirebaseAuth.getInstance()
    if (!FirebaseAuth.EMAIL.matches(email)) {
      authError(Code.INVALID_ARGUMENT, "auth/invalid-email", "The email address is improperly formatted.")
    }
    if (password.length < 6) {
      authError(Code.INVALID_ARGUMENT, "auth/invalid-password", "The password must be a string with at least 6 characters.")
    }
    if (firstName.isEmpty() || lastName.isEmpty()) {
      authError(Code.INVALID_ARGUMENT, "auth/invalid-display-name", "The display name must be a non-empty string.")
    }
    if (!E164.matches(phoneNumber)) {
      authError(
        Code.INVALID_ARGUMENT,
        "auth/invalid-phone-number",
        "The phone number must be a non-empty E.164 standard compliant identifier string."
      )
    }
    if (auth.findByEmail(email) != null) {
      authError(Code.ALREADY_EXISTS, "auth/email-already-exists", "The email address is already in use by another account.")
    }
    if (auth.findByPhone(phoneNumber) != null || userWithPhone(phoneNumber) != null) {
      authError(Code.ALREADY_EXISTS, "auth/phone-number-already-exists", "The user with the provided phone number already exists.")
    }
    val account =
      auth.createAccount(email, password, "$firstName $lastName", phoneNumber, null, EmailAuthProvider.PROVIDER_ID)
    createUserDocument(
      account.uid, firstName, lastName, email, phoneNumber, null, map["newsletter"] as? Boolean ?: false
    )
    return null
  }

  /** {firstName, lastName, email, phoneNumber, newsletter, package} -> null; updates users/{uid}. */
  private fun updateUserInfo(data: Any?): Any? {
    val me = callerUid()
    val map = data as? Map<*, *> ?: badArgument("The function must be called with an object.")
    val firstName = map.text("firstName")
    val lastName = map.text("lastName")
    val email = map.text("email")
    val phoneNumber = map.text("phoneNumber")
    val auth = FirebaseAuth.getInstance()
    if (firstName.isEmpty() || lastName.isEmpty()) {
      authError(Code.INVALID_ARGUMENT, "auth/invalid-display-name", "The display name must be a non-empty string.")
    }
    if (!FirebaseAuth.EMAIL.matches(email)) {
      authError(Code.INVALID_ARGUMENT, "auth/invalid-email", "The email address is improperly formatted.")
    }
    if (auth.findByEmail(email).let { it != null && it.uid != me }) {
      authError(Code.ALREADY_EXISTS, "auth/email-already-exists", "The email address is already in use by another account.")
    }
    val displayName = "$firstName $lastName"
    requireUser(me)
      .update(
        mapOf(
          "firstName" to firstName,
          "lastName" to lastName,
          "displayName" to displayName,
          "email" to email,
          "phoneNumber" to phoneNumber,
          "newsletterMainApp" to (map["newsletter"] as? Boolean ?: false),
        )
      )
      .orThrow()
    auth.editAccount(me) {
      it.displayName = displayName
      it.email = email
      it.phoneNumber = phoneNumber
    }
    return null
  }

  /** Plain E.164 phone string: sends a friend request to the user with that phone number. */
  private fun addFriend(data: Any?): Any? {
    val me = callerUid()
    val phoneNumber = (data as? String)?.trim() ?: badArgument("The function must be called with a phone number.")
    val target = userWithPhone(phoneNumber) ?: throw FirebaseFunctionsException("No user has this phone number.", Code.NOT_FOUND, null)
    if (target.id == me) badArgument("You cannot add yourself as a friend.")
    requireUser(me).update("waitingFriendRequest", FieldValue.arrayUnion(userRef(target.id))).orThrow()
    target.update("friendRequestsReceived", FieldValue.arrayUnion(userRef(me))).orThrow()
    return null
  }

  /** Requester uid: both become friends; the pending request is removed on both sides. */
  private fun confirmFriendRequest(data: Any?): Any? {
    val me = callerUid()
    val requester = requireUser(uidArgument(data))
    val mine = requireUser(me)
    @Suppress("UNCHECKED_CAST")
    val received = mine.get().result.get("friendRequestsReceived") as? List<Any?>
    if (received == null || requester !in received) {
      throw FirebaseFunctionsException("No friend request from this user.", Code.NOT_FOUND, null)
    }
    mine
      .update("friendRequestsReceived", FieldValue.arrayRemove(requester), "friends", FieldValue.arrayUnion(requester))
      .orThrow()
    requester
      .update("waitingFriendRequest", FieldValue.arrayRemove(mine), "friends", FieldValue.arrayUnion(mine))
      .orThrow()
    return null
  }

  /** Requester uid: the request they sent is removed on both sides. */
  private fun refuseFriendRequest(data: Any?): Any? {
    val me = callerUid()
    val requester = userRef(uidArgument(data))
    requireUser(me).update("friendRequestsReceived", FieldValue.arrayRemove(requester)).orThrow()
    requester.updateIfExists("waitingFriendRequest", FieldValue.arrayRemove(userRef(me)))
    return null
  }

  /** Target uid: the request the caller sent is removed on both sides. */
  private fun cancelFriendRequest(data: Any?): Any? {
    val me = callerUid()
    val target = userRef(uidArgument(data))
    requireUser(me).update("waitingFriendRequest", FieldValue.arrayRemove(target)).orThrow()
    target.updateIfExists("friendRequestsReceived", FieldValue.arrayRemove(userRef(me)))
    return null
  }

  /** Friend uid: each is removed from the other's friends. */
  private fun removeFriend(data: Any?): Any? {
    val me = callerUid()
    val friend = userRef(uidArgument(data))
    requireUser(me).update("friends", FieldValue.arrayRemove(friend)).orThrow()
    friend.updateIfExists("friends", FieldValue.arrayRemove(userRef(me)))
    return null
  }

  /** A room for the caller and the friends: the caller's video token; each friend gets the incoming-call push. */
  private fun launchRoomCall(data: Any?): Any? {
    val me = callerUid()
    val map = objectArgument(data)
    val friends = (map["participantUid"] as? List<*>)?.filterIsInstance<String>()?.takeIf { it.isNotEmpty() }
      ?: badArgument("participantUid must list the called users.")
    val caller = requireUser(me).get().result
    val myFriends = caller.get("friends") as? List<*> ?: emptyList<Any?>()
    friends.forEach { if (userRef(it) !in myFriends) throw FirebaseFunctionsException("$it is not a friend.", Code.PERMISSION_DENIED, null) }
    val room = "room-${randomId(20)}"
    rooms[room] = friends.toSet() + me
    val participants = JSONArray().put(
      JSONObject().put("name", caller.getString("displayName")).put("uid", me).put("picture", caller.getString("photoURL"))
    )
    friends.forEach { uid ->
      push(uid, mapOf("videoToken" to VideoStandIn.accessToken(uid, room), "participants" to participants.toString(), "callType" to map.text("callType")))
    }
    return VideoStandIn.accessToken(me, room)
  }

  /** The other participant gets the action; on ACCEPT and DECLINE, the caller's other devices learn it too. */
  private fun callSync(data: Any?): Any? {
    val me = callerUid()
    val map = objectArgument(data)
    val action = map.text("action")
    val roomId = map.text("roomId")
    val other = map.text("otherParticipantUid")
    if (action !in setOf("ACCEPT", "DECLINE", "LEAVE")) badArgument("Unknown call action $action.")
    if (rooms[roomId]?.containsAll(listOf(me, other)) != true) {
      throw FirebaseFunctionsException("No call $roomId between these users.", Code.NOT_FOUND, null)
    }
    fun sync(action: String) = mapOf("type" to "CALL_SYNC", "action" to action, "roomId" to roomId, "callType" to map.text("callType"), "userUid" to me)
    push(other, sync(action))
    val onOtherDevice = mapOf("ACCEPT" to "ACCEPTED_ON_OTHER_DEVICE", "DECLINE" to "DECLINED_ON_OTHER_DEVICE")[action]
    if (onOtherDevice != null) push(me, sync(onOtherDevice), except = map["tokenFcm"] as? String)
    return null
  }

  // ---- helpers ----

  /** Sends a data push to each device token of the user but [except]. */
  private fun push(uid: String, data: Map<String, String>, except: String? = null) {
    val tokens = userRef(uid).get().result.get("tokenFCM") as? List<*> ?: return
    tokens.filterIsInstance<String>().filter { it != except }.forEach { FirebaseMessaging.getInstance().send(it, data) }
  }

  /** An object argument, sent as a map or as a JSON string. */
  private fun objectArgument(data: Any?): Map<*, *> =
    (if (data is String) runCatching { wire(JSONObject(data)) }.getOrNull() else data) as? Map<*, *>
      ?: badArgument("The function must be called with an object.")

  private fun callerUid(): String =
    FirebaseAuth.getInstance().currentUser?.uid
      ?: throw FirebaseFunctionsException("The function must be called while authenticated.", Code.UNAUTHENTICATED, null)

  private fun userRef(uid: String): DocumentReference = FirebaseFirestore.getInstance().document("$USERS/$uid")

  private fun requireUser(uid: String): DocumentReference =
    userRef(uid).takeIf { it.get().result.exists() }
      ?: throw FirebaseFunctionsException("No user document for $uid.", Code.NOT_FOUND, null)

  private fun userWithPhone(phoneNumber: String): DocumentReference? =
    FirebaseFirestore.getInstance().documentsIn(USERS).firstOrNull { it.getString("phoneNumber") == phoneNumber }?.reference

  private fun uidArgument(data: Any?): String =
    (data as? String)?.trim()?.takeIf { it.isNotEmpty() && '/' !in it }
      ?: badArgument("The function must be called with a user id.")

  private fun DocumentReference.updateIfExists(field: String, value: Any) {
    if (get().result.exists()) update(field, value).orThrow()
  }

  private fun Task<*>.orThrow() {
    exception?.let { throw it }
  }

  private fun Map<*, *>.text(key: String): String = (this[key] as? String)?.trim() ?: ""

  private fun badArgument(message: String): Nothing =
    throw FirebaseFunctionsException(message, Code.INVALID_ARGUMENT, null)

  /** Fails as the backend reports account errors: details is a JSON string {"code","message"}. */
  private fun authError(code: Code, authCode: String, message: String): Nothing =
    throw FirebaseFunctionsException(message, code, JSONObject().put("code", authCode).put("message", message).toString())

  /** [value] as it arrives after a JSON round trip: org.json objects and arrays become Map and List. */
  private fun wire(value: Any?): Any? =
    when (value) {
      null, JSONObject.NULL -> null
      is JSONObject -> value.keys().asSequence().associateWithTo(LinkedHashMap<String, Any?>()) { wire(value.opt(it)) }
      is JSONArray -> (0 until value.length()).map { wire(value.opt(it)) }
      is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key.toString() to wire(it.value) }
      is Iterable<*> -> value.map(::wire)
      is Array<*> -> value.map(::wire)
      else -> value
    }
}
