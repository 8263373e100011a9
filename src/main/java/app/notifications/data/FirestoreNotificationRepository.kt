/*
 * Reads one document by id from the notifications collection, suspending until the read finishes,
 * and maps it to a detail object; the try covers only the mapping, so read failures from await
 * propagate to the caller.
 */
package app.notifications.data

import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import app.notifications.model.NotificationDetail as NotificationDetails
import timber.log.Timber

class FirestoreNotificationRepository(
    private val firestore: FirebaseFirestore
) {

    suspend fun getNotificationDetails(id: String): NotificationDetails =
        firestore.collection(NOTIFICATIONS_COLLECTION)
            .document(id)
            .get()
            .await()
            .run {
                try {
                    // A snapshot with no document maps to null, so a missing id yields a default
                    // detail rather than null.
                    toObject(NotificationDetails::class.java) ?: NotificationDetails()
                } catch (e: Exception) {
                    Timber.e(e)
                    NotificationDetails()
                }
            }

    companion object {
        const val NOTIFICATIONS_COLLECTION = "notifications"
    }

}
