/*
 * Builds and posts Android notifications from two sources: a caller-supplied title, message and
 * icon URL, or a Firebase RemoteMessage. Both paths build with NotificationCompat and post through
 * one lazily obtained NotificationManagerCompat, creating their channel just before posting.
 * showNotification uses the fixed account channel and, by default, a shared PendingIntent that
 * restarts MainRCActivity. showRemoteMessage takes its channel and tag from the push, and opens
 * NotificationDetailsActivity when the data carries a details id.
 */
package app.di3

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.ui.theme.AppColors
import com.brarinix.pem.data.dto.CallParticipantNotificationDto
import com.brarinix.rc.R
import com.brarinix.rc.ui.screens.main.MainRCActivity
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import notification.NotificationDetailsActivity
import timber.log.Timber
import java.net.URL

class LauncherNotificationManager(
    private val context: Context,
    private val moshi: Moshi,
) {
    companion object {
        const val CHANNEL_NAME = "Gestion du compte"
        const val CHANNEL_DESCRIPTION = "Notifications relatives à votre compte, aux demandes d'amis, etc."
        /**
         * The same id is used to create the channel and to build the notification, so both must
         * keep matching.
         */
        const val CHANNEL_ID = "com.brarinix.app.notification.account"
    }

    val notificationManager by lazy { NotificationManagerCompat.from(context) }
    val participantsAdapter by lazy {
        // The element type is passed explicitly because List's type argument is erased at runtime.
        val participantsType = Types.newParameterizedType(List::class.java, CallParticipantNotificationDto::class.java)
        moshi.adapter<List<CallParticipantNotificationDto>>(participantsType)
    }
    val contentIntent by lazy {
        val notificationIntent = Intent(context, MainRCActivity::class.java).apply {
            // NEW_TASK lets the activity start from a non-activity context; CLEAR_TASK drops any
            // existing task so MainRCActivity becomes its root.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // With request code 0, every notification using the default intent shares this one
        // PendingIntent.
        PendingIntent.getActivity(
            context, 0,

            notificationIntent, PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun createChannel() {
        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = CHANNEL_DESCRIPTION
        notificationManager.createNotificationChannel(channel)
    }

    @SuppressLint("MissingPermission")
    fun showNotification(
        title: String,
        message: String,
        iconUrl: String?,
        uid: String,
        pendingIntent: PendingIntent = contentIntent
    ) {
        createChannel()
        // The notification id is built from the last nine digits of the uid (0 when it has none),
        // so it always fits an Int
        val uidAsInt = uid.filter { it.isDigit() }.takeLast(9).toIntOrNull() ?: 0
        // The icon is fetched on the calling thread; a null or unreachable URL throws, is logged,
        // and leaves the notification without a large icon.
        val icon = try {
            BitmapFactory.decodeStream(URL(iconUrl).openConnection().getInputStream())
        } catch (e: Exception) {
            Timber.e(e)
            null
        }

        val notification: Notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setLargeIcon(icon)
            .setSmallIcon(R.drawable.logo_brarinix)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        // With a null tag the id alone identifies the notification, so a uid such as "u-42" gives
        // id 42 and replaces any earlier notification with that id.
        notificationManager.notify(null, uidAsInt, notification)
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.O)
    fun showRemoteMessage(message: RemoteMessage) {
        val remoteMsg = message.notification
        val channelName = remoteMsg?.channelId ?: "information_channel"

        val notification = NotificationCompat.Builder(context, channelName)
            .setSmallIcon(R.drawable.logo_brarinix)
            .setContentTitle(remoteMsg?.title)
            .setContentText(remoteMsg?.body)
            .setAutoCancel(true)
            .setColor(AppColors.primary.toArgb())
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(remoteMsg?.body))

        // Without this key the notification gets no content intent.
        message.data["notificationDetailsId"]?.let { notDetailsId ->
            val intent = Intent(context, NotificationDetailsActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("id", notDetailsId)
            }
            // One request code per details id, so a newer push does not overwrite the extra of an
            // earlier notification still showing (FLAG_UPDATE_CURRENT).
            val detailsPendingIntent = PendingIntent.getActivity(context, notDetailsId.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            notification.setContentIntent(detailsPendingIntent)
        }

        // The channel must exist before posting; if the id already exists, its importance is kept
        // rather than reset.
        val channel = NotificationChannel(channelName, "Messages d'information", NotificationManager.IMPORTANCE_HIGH)
        notificationManager.createNotificationChannel(channel)

        // The fixed id means a push with the same tag, or two without one, replaces the earlier
        // notification.
        notificationManager.notify(remoteMsg?.tag, 14, notification.build())
    }
}
