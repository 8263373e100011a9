/*
 * Calls two Firebase callable functions for room calls, each sending a request DTO serialized to a
 * JSON string by Moshi. launchRoomCall returns the function's string reply wrapped in Result, or
 * Result.Error on failure. launchCallSync sends call-sync data with this device's current FCM
 * token and only logs failures. The adapters are built lazily on first use and then reused by
 * every later call.
 */
package app.calls

import app.di2.NotificationType
import auth.model.Result
import com.brarinix.app.core.data.repositories.LaunchRoomCallRequestDto
import com.brarinix.pem.data.dto.CallSyncFunctionDto
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.asDeferred
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class PemFunctionsRepository(
    private val functions: FirebaseFunctions,
    private val moshi: Moshi,
) {

    /**
     * Each adapter is created by the first call that needs it and kept for the repository's
     * lifetime, so Moshi builds it only once.
     */
    private val launchRoomCallAdapter: Lazy<JsonAdapter<LaunchRoomCallRequestDto>> =
        lazy { moshi.adapter(LaunchRoomCallRequestDto::class.java) }
    private val callSyncAdapter: Lazy<JsonAdapter<CallSyncFunctionDto>> =
        lazy { moshi.adapter(CallSyncFunctionDto::class.java) }

    companion object {
        const val LAUNCH_ROOM_CALL_FUNCTION = "V2_launchRoomCall"
        const val CALL_SYNC_FUNCTION = "V2_callSync"
    }

    /**
     * Returns nothing, so callers get no signal of success or failure; any Throwable is caught and
     * only logged.
     */
    suspend fun launchCallSync(
        action: NotificationType,
        type: PemRequestType,
        roomId: String,
        otherParticipantUid: String,
        tokenFcm: String,
    ) {
        try {
            // Sends this device's current FCM registration token to the other participant
            val newFcmToken = FirebaseMessaging.getInstance().token.asDeferred().await()
            val callSync = CallSyncFunctionDto(
                action = action.key,
                callType = type.key,
                roomId = roomId,
                tokenFcm = newFcmToken,
                otherParticipantUid = otherParticipantUid,
            )

            // The call runs on the IO dispatcher; its reply is cast but this method does not use
            // it.
            withContext(Dispatchers.IO) {
                functions
                    .getHttpsCallable(CALL_SYNC_FUNCTION)
                    .call(callSyncAdapter.value.toJson(callSync))
                    .await()
                    .data as? String
            }
        } catch (t: Throwable) {
            Timber.e(t, "An error occurred while syncing devices")
        }
    }

    suspend fun launchRoomCall(
        type: PemRequestType,
        uid: String,
    ): Result<String?> {
        try {
            val launchRoomCall = LaunchRoomCallRequestDto(
                callType = type.key,
                participantUid = listOf(uid),
            )

            // A reply that is not a String, or is missing, becomes null through the safe cast, so
            // a Success can still carry null.
            val callUrl = withContext(Dispatchers.IO) {
                functions
                    .getHttpsCallable(LAUNCH_ROOM_CALL_FUNCTION)
                    .call(launchRoomCallAdapter.value.toJson(launchRoomCall))
                    .await()
                    .data as? String
            }

            return Result.Success(callUrl)
        } catch (t: Throwable) {
            // A cancelled caller stops here too, instead of going on with an Error.
            if (t is CancellationException) throw t
            Timber.e(t, "An error occurred while launching the room call")
            // The Error carries no detail; the cause goes only to the log.
            return Result.Error()
        }
    }
}
