package app.subscription

import auth.model.Result
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import qs.o_2
import qs.p_2
import x30.k1_2
import z70.b_2

class FriendRepository(
    private val functions: o_2
) {

    /**
     * Never throws: Success is returned only after await completes, and every failure is caught,
     * logged and turned into Result.Error.
     */
    suspend fun addFriend(phoneNumber: String): Result<Unit> =
        try {
            b_2.a.a("Adding a new friend with phone number $phoneNumber")
            withContext(k1_2.c()) {
                // If the awaited task fails, await rethrows its exception into the catch below.
                functions.k(ADD_FRIEND_KEY)
                    .b(phoneNumber)
                    .await()
            }
            Result.Success(Unit)
        } catch (exception: Throwable) {
            b_2.a.f(exception, "An error occurred while adding a friend")
            // Only a p_2 failure gets a specific message, chosen by its b() value; any other
            // Throwable, or an unlisted b() value, gives Result.Error() with no text.
            if (exception is p_2)
                when (exception.b()) {
                    p_2.a_2.NOT_FOUND -> Result.Error("Cet utilisateur n'existe pas chez Velmora")
                    p_2.a_2.INVALID_ARGUMENT -> "Vous ne pouvez pas vous ajouter vous-même".let { Result.Error(it) }
                    else -> Result.Error()
                }
            else
                Result.Error()
        }

    /**
     * Unlike addFriend, every failure here maps to the same plain Result.Error().
     */
    suspend fun cancelFriendRequest(phoneNumber: String): Result<Unit> =
        try {
            withContext(k1_2.c()) {
                functions.k(CANCEL_FRIEND_KEY)
                    .b(phoneNumber)
                    .await()
            }
            Result.Success(Unit)
        } catch (exception: Throwable) {
            b_2.a.f(exception, "An error occurred while cancelling a friend request")
            Result.Error()
        }

    suspend fun confirmFriendRequest(phoneNumber: String): Result<Unit> =
        try {
            withContext(k1_2.c()) {
                functions.k(CONFIRM_FRIEND_KEY)
                    .b(phoneNumber)
                    .await()
            }
            Result.Success(Unit)
        } catch (exception: Throwable) {
            b_2.a.f(exception, "An error occurred while confirming a friend request")
            Result.Error()
        }

    suspend fun rejectFriendRequest(phoneNumber: String): Result<Unit> =
        try {
            withContext(k1_2.c()) {
                functions.k(REFUSE_FRIEND_KEY)
                    .b(phoneNumber)
                    .await()
            }
            Result.Success(Unit)
        } catch (exception: Throwable) {
            b_2.a.f(exception, "An error occurred while rejecting a friend request")
            Result.Error()
        }

    suspend fun removeFriend(phoneNumber: String): Result<Unit> =
        try {
            withContext(k1_2.c()) {
                functions.k(REMOVE_FRIEND_KEY)
                    .b(phoneNumber)
                    .await()
            }
            Result.Success(Unit)
        } catch (exception: Throwable) {
            b_2.a.f(exception, "An error occurred while removing a friend")
            Result.Error()
        }

    /**
     * Each method passes exactly one of these keys to functions.k, so changing a value changes
     * which call that method makes.
     */
    companion object {

        const val ADD_FRIEND_KEY = "V3_addFriend"

        const val CONFIRM_FRIEND_KEY = "V3_confirmFriendRequest"

        const val CANCEL_FRIEND_KEY = "V3_cancelFriendRequest"

        const val REFUSE_FRIEND_KEY = "V3_refuseFriendRequest"

        const val REMOVE_FRIEND_KEY = "V3_removeFriend"
    }
}
