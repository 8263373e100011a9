/*
 * Runs friend-management actions as Firebase callable functions, one suspend method per action.
 * Each method sends the phone number as the only payload, awaits the call on the IO dispatcher and
 * turns the outcome into a Result, so callers never see an exception. The methods share only the
 * injected FirebaseFunctions instance and need no call order. Only addFriend maps backend error
 * codes to specific messages.
 */
package app.subscription

import auth.model.Result
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.FirebaseFunctionsException
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

class FriendRepository(
    private val functions: FirebaseFunctions
) {

    suspend fun addFriend(phoneNumber: String): Result<Unit> =
        try {
            Timber.d("Adding a new friend with phone number $phoneNumber")
            // await suspends until the callable's Task finishes and rethrows its failure, so the
            // catch below sees every backend error.
            withContext(Dispatchers.IO) {
                functions.getHttpsCallable(ADD_FRIEND_KEY)
                    .call(phoneNumber)
                    .await()
            }
            // Reached only when the call returns without throwing; the function's response data is
            // discarded.
            Result.Success(Unit)
        } catch (exception: Throwable) {
            Timber.e(exception, "An error occurred while adding a friend")
            if (exception is FirebaseFunctionsException)
                // NOT_FOUND and INVALID_ARGUMENT each get a fixed French message; any other code,
                // or a non-Firebase exception, falls through to a message-less Result.Error().
                when (exception.code) {
                    FirebaseFunctionsException.Code.NOT_FOUND -> Result.Error("Cet utilisateur n'existe pas chez Velmora")
                    FirebaseFunctionsException.Code.INVALID_ARGUMENT -> "Vous ne pouvez pas vous ajouter vous-même".let { Result.Error(it) }
                    else -> Result.Error()
                }
            else
                Result.Error()
        }

    /**
     * Follows addFriend's call pattern but maps every failure to the same Result.Error(), whatever
     * the backend code.
     */
    suspend fun cancelFriendRequest(phoneNumber: String): Result<Unit> =
        try {
            withContext(Dispatchers.IO) {
                functions.getHttpsCallable(CANCEL_FRIEND_KEY)
                    .call(phoneNumber)
                    .await()
            }
            Result.Success(Unit)
        } catch (exception: Throwable) {
            Timber.e(exception, "An error occurred while cancelling a friend request")
            Result.Error()
        }

    suspend fun confirmFriendRequest(phoneNumber: String): Result<Unit> =
        try {
            withContext(Dispatchers.IO) {
                functions.getHttpsCallable(CONFIRM_FRIEND_KEY)
                    .call(phoneNumber)
                    .await()
            }
            Result.Success(Unit)
        } catch (exception: Throwable) {
            Timber.e(exception, "An error occurred while confirming a friend request")
            Result.Error()
        }

    /**
     * Calls the function under REFUSE_FRIEND_KEY, so the method name and key name differ.
     */
    suspend fun rejectFriendRequest(phoneNumber: String): Result<Unit> =
        try {
            withContext(Dispatchers.IO) {
                functions.getHttpsCallable(REFUSE_FRIEND_KEY)
                    .call(phoneNumber)
                    .await()
            }
            Result.Success(Unit)
        } catch (exception: Throwable) {
            Timber.e(exception, "An error occurred while rejecting a friend request")
            Result.Error()
        }

    suspend fun removeFriend(phoneNumber: String): Result<Unit> =
        try {
            withContext(Dispatchers.IO) {
                functions.getHttpsCallable(REMOVE_FRIEND_KEY)
                    .call(phoneNumber)
                    .await()
            }
            Result.Success(Unit)
        } catch (exception: Throwable) {
            Timber.e(exception, "An error occurred while removing a friend")
            Result.Error()
        }

    /**
     * These strings must match the deployed callable function names exactly; a mismatch fails at
     * call time and surfaces only as Result.Error.
     */
    companion object {

        const val ADD_FRIEND_KEY = "V3_addFriend"

        const val CONFIRM_FRIEND_KEY = "V3_confirmFriendRequest"

        const val CANCEL_FRIEND_KEY = "V3_cancelFriendRequest"

        const val REFUSE_FRIEND_KEY = "V3_refuseFriendRequest"

        const val REMOVE_FRIEND_KEY = "V3_removeFriend"
    }
}
