/*
 * Turns incoming call pushes, given as string maps, into screens and notifications for a call.
 * handleCallAction builds a CallSyncData from the map and routes it by its action to a handler.
 * Each handler clears the help notification and then starts the room activity with an action,
 * while showIncomingCall opens the video screen straight away. showVideoHelpNotification and
 * showNotPremiumNotification build a notification, register the one shared high importance
 * channel, check the notification permission and then post under a fixed tag and id. The system
 * manager, the JSON adapter and the channel are made lazily on first use and reused after that.
 */
package app.di2

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Notification
import android.app.Notification.CATEGORY_CALL
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.PermissionChecker
import app.calls.PemFunctionsRepository
import types.CallType
import app.callsync.asSimpleUser
import app.settings.AppResources
import app.settings.isAtLeastApi31
import auth.model.SignupStatus
import auth.model.SimpleUser
import com.brarinix.pem.data.dto.CallParticipantNotificationDto
import com.brarinix.pem.ui.inncoming.PemActivity.CallAction
import com.brarinix.pem.ui.inncoming.acceptPendingIntent
import com.brarinix.pem.ui.inncoming.createRoomActionIntent
import com.brarinix.pem.ui.inncoming.createVideoTokenIntent
import com.brarinix.pem.ui.inncoming.declinePendingIntent
import com.brarinix.pem.ui.inncoming.incomingPendingIntent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import timber.log.Timber

/**
 * Needs API 26 because NotificationChannel and the Notification.Builder that takes a channel id
 * exist only from that level.
 */
@RequiresApi(Build.VERSION_CODES.O)
@StabilityInferred(parameters = 0)
class PemNotificationManager(
    private val context: Context,
    private val moshi: Moshi,
    private val pemFunctionsRepository: PemFunctionsRepository
) {

    /**
     * Holds the three fields read from a call action push; the handlers here read only roomId and
     * action.
     */
    @StabilityInferred(parameters = 0)
    data class CallSyncData(
        val action: String,
        val roomId: String,
        val callType: String
    )

    companion object {
        /**
         * The name and description are what the user sees for this channel in the app's
         * notification settings.
         */
        const val CHANNEL_NAME = "Réception d'appel"
        const val CHANNEL_DESCRIPTION =
            "Notifications relatives à la réception d'appel visio ou de prise en main à distance."

        /**
         * Android keeps a channel's sound, importance and vibration once it is created under this
         * id, so changes in ChannelFactory reach existing installs only under a new id.
         */
        const val CHANNEL_ID = "calling_notification"
        /**
         * A notification is identified by its tag and id together, so cancel and notify must pass
         * the same pair, here 12 with VIDEO_HELP_TAG.
         */
        const val VIDEO_HELP_NOTIFICATION_ID = 12
        const val VIDEO_HELP_TAG = "IncomingVideoHelpNotification"

        /**
         * A separate tag and id mean this notice never replaces the video help notification and is
         * not cancelled with it.
         */
        const val NOT_PREMIUM_NOTIFICATION_ID = 1284
        const val NOT_PREMIUM_TAG = "CallReceivedButNotPremium"
    }

    private val notificationManagerLazy = lazy {
        NotificationManagerCompat.from(context)
    }

    /**
     * Moshi needs the full generic type List<CallParticipantNotificationDto>, which a plain class
     * literal cannot express at runtime because of erasure.
     */
    private val participantsAdapterLazy: Lazy<JsonAdapter<List<CallParticipantNotificationDto>>> =
        lazy {
            val type: ParameterizedType =
                Types.newParameterizedType(
                    List::class.java,
                    CallParticipantNotificationDto::class.java
                )
            moshi.adapter(type)
        }

    private val notificationManager: NotificationManagerCompat by notificationManagerLazy

    private val participantsAdapter: JsonAdapter<List<CallParticipantNotificationDto>> by participantsAdapterLazy

    /**
     * ChannelFactory is itself a function that returns the channel, so it serves directly as the
     * lazy initializer, and the channel is built on the first read of channel.
     */
    private val channelLazy: Lazy<NotificationChannel> = lazy(ChannelFactory)

    private val channel: NotificationChannel by channelLazy

    /**
     * Clears the video help notification and starts no activity.
     */
    fun dismissCall(callId: CallSyncData) {
        cancelVideoHelpNotification()
    }

    fun handleAcceptedOnOtherDevice(dto: CallSyncData) {
        cancelVideoHelpNotification()
        // FLAG_ACTIVITY_NEW_TASK is needed because context may be an application or service
        // context, and starting an activity from one without that flag throws.
        val intent =
            createRoomActionIntent(dto.roomId, dto.action, context).setFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun handleDecline(dto: CallSyncData) {
        cancelVideoHelpNotification()
        // Forwards DECLINED rather than the incoming DECLINE, while a decline on another device
        // forwards LEAVE instead.
        val intent = createRoomActionIntent(dto.roomId, CallAction.DECLINED.value, context)
            .setFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun handleDeclinedOnOtherDevice(dto: CallSyncData) {
        cancelVideoHelpNotification()
        val intent =
            createRoomActionIntent(dto.roomId, CallAction.LEAVE.value, context).setFlags(
                FLAG_ACTIVITY_NEW_TASK
            )
        context.startActivity(intent)
    }

    fun handleLeave(dto: CallSyncData) {
        cancelVideoHelpNotification()
        // Passes the received action on unchanged, as the accepted-on-other-device path does.
        val intent = createRoomActionIntent(dto.roomId, dto.action, context).setFlags(
            FLAG_ACTIVITY_NEW_TASK
        )
        context.startActivity(intent)
    }

    /**
     * All three keys must be present, since each !! throws NullPointerException on a missing key
     * before any routing. For example, an action equal to CallAction.DECLINE.value goes to
     * handleDecline, which opens the room with DECLINED. An action that matches no branch, or the
     * accept value, has no effect.
     */
    fun handleCallAction(data: Map<String, String>) {
        val action = data["action"]!!
        val roomId = data["roomId"]!!
        val callType = data["callType"]!!

        val dto = CallSyncData(action, roomId, callType)

        if (action == CallAction.ACCEPT.value) {
        } else if (action == CallAction.DECLINE.value) {
            handleDecline(dto)
        } else if (action == CallAction.LEAVE.value) {
            handleLeave(dto)
        } else if (action == CallAction.ACCEPTED_ON_OTHER_DEVICE.value) {
            handleAcceptedOnOtherDevice(dto)
        } else if (action == CallAction.DECLINED_ON_OTHER_DEVICE.value) {
            handleDeclinedOnOtherDevice(dto)
        } else if (action == NotificationType.NOT_PREMIUM.value) {
            showNotPremiumNotification()
        }
    }

    fun releaseCall() {
        cancelVideoHelpNotification()
    }

    /**
     * Uses the same tag and id as the video help notify; cancelling a notification that is not
     * shown has no effect.
     */
    fun cancelVideoHelpNotification() {
        notificationManager.cancel(VIDEO_HELP_TAG, VIDEO_HELP_NOTIFICATION_ID)
    }

    /**
     * Needs both the videoToken and the participants keys. participants is a JSON array, only its
     * first entry becomes the caller, and the video screen is opened directly without posting a
     * notification.
     */
    fun showIncomingCall(data: Map<String, String>, tokenFcm: String, status: SignupStatus) {
        val videoToken = data["videoToken"]
        val participants = data["participants"]

        // Only log whether the token is present, never its value
        Timber.d("Access token : ${videoToken?.let { "***" }}")
        Timber.d("Participants: $participants")

        if (videoToken == null
            || participants == null
        ) {
            Timber.w("Missing some data, aborting the notification display")
            return
        }

        // fromJson returns null for a JSON null literal and firstOrNull gives null for an empty
        // array, so both end at the check below; malformed JSON makes Moshi throw instead.
        val participant = participantsAdapter.fromJson(participants)?.firstOrNull()

        Timber.d("Participant: $participant")

        if (participant == null) {
            Timber.w("Missing some data, aborting the notification display")
            return
        }

        val simpleUser = participant.asSimpleUser()
        Timber.d("User: $simpleUser")
        Timber.d("dbhfn ici??")

        val intent = createVideoTokenIntent(
            videoToken,
            simpleUser,
            context
        ).setFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Does nothing unless type equals CallType.VIDEO_HELP.value. participants must not be empty,
     * because first() throws NoSuchElementException.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun showVideoHelpNotification(type: String, videoToken: String, participants: List<SimpleUser>) {
        val simpleUser = participants.first()
        if(type == CallType.VIDEO_HELP.value) {
            val intent = createVideoTokenIntent(
                videoToken,
                simpleUser,
                context
            )
            val pendingIntent = intent.incomingPendingIntent(context)
            // Stays null below API 31, where Notification.CallStyle does not exist, and the plain
            // actions are used then.
            var callStyle: Notification.CallStyle? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val caller = PersonBuilders.create().apply {
                    setBot(false)
                    setImportant(true)
                    // The caller's uid is the person key, and its name is what the call screen
                    // shows.
                    setKey(simpleUser.uid)
                    setName(simpleUser.name)
                    setIcon(null)
                }.build()


                callStyle = Notification.CallStyle.forIncomingCall(
                    caller,
                    intent.declinePendingIntent(context),
                    intent.acceptPendingIntent(context)
                )
            }

            // Both fallback actions are built on every path, even when the call style replaces
            // them.
            val acceptAction =
                Notification.Action.Builder(
                    Icon.createWithResource(
                        context,
                        AppResources.AppIcons.acceptIcon
                    ),
                    "Accepter",
                    intent.acceptPendingIntent(context)
                ).build()
            val declineAction =
                Notification.Action.Builder(
                    Icon.createWithResource(
                        context,
                        AppResources.AppIcons.declineIcon
                    ),
                    "Decliner",
                    intent.declinePendingIntent(context)
                ).build()
            val builder = Notification.Builder(context, channel.id)
            builder.setSmallIcon(AppResources.AppIcons.smallIcon)
            builder.setContentTitle("Appel d'aide entrant")
            builder.setContentText("Vous avez un appel d'aide entrant de ${simpleUser.name}")
            // An ongoing notification cannot be swiped away, so it stays until
            // cancelVideoHelpNotification runs from a handler or releaseCall.
            builder.setOngoing(true)
            builder.setCategory(CATEGORY_CALL)
            builder.setContentIntent(pendingIntent)
            // The same pending intent serves a tap and the full screen launch, which asks the
            // system to show the incoming screen directly, as for a ringing call.
            builder.setFullScreenIntent(pendingIntent, true)
            // The call style supplies its own decline and accept buttons, so the two manual
            // actions are added only when no style is set.
            if (callStyle != null && isAtLeastApi31) {
                builder.setStyle(callStyle)
            } else {
                builder.addAction(acceptAction)
                builder.addAction(declineAction)
            }
            val notification = builder.build()

            // Creating a channel that already exists under this id leaves its sound and importance
            // as they are, so calling this before every post does not reset user choices.
            notificationManager.createNotificationChannel(channel)


            // Both notify paths register the channel before checking the permission, so the
            // channel exists even when the notification is dropped. Without the permission, which
            // is asked from API 33 on, this returns without posting anything.
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                PermissionChecker.checkSelfPermission(context, POST_NOTIFICATIONS) !=
                PermissionChecker.PERMISSION_GRANTED
            ) {
                return
            }

            notificationManager.notify(VIDEO_HELP_TAG, VIDEO_HELP_NOTIFICATION_ID, notification)
        }
    }

    fun showNotPremiumNotification() {
        // It has no content intent and is not ongoing, so it is only a notice the user can
        // dismiss.
        val builder = Notification.Builder(context, channel.id)

        builder.setSmallIcon(AppResources.AppIcons.smallIcon)
        builder.setContentTitle("Appel reçu")
        builder.setContentText("Vous avez reçu un appel mais vous n'avez pas l'abonnement nécessaire pour y répondre")
        builder.setCategory(CATEGORY_CALL)
        val notification = builder.build()
        notificationManager.createNotificationChannel(channel)

        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            PermissionChecker.checkSelfPermission(context, POST_NOTIFICATIONS) !=
            PermissionChecker.PERMISSION_GRANTED
        ) {
            return
        }

        // It uses the same channel as the call notification, so it sounds with the ringtone set on
        // that channel.
        notificationManager.notify(NOT_PREMIUM_TAG, NOT_PREMIUM_NOTIFICATION_ID, notification)
    }

    private object ChannelFactory: () -> NotificationChannel {
        override fun invoke(): NotificationChannel {
            // Sonification content with ringtone usage plays the channel sound on the ringtone
            // volume stream.
            val attributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build()

            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                    attributes
                )
                description = CHANNEL_DESCRIPTION
                enableLights(true)
                enableVibration(true)
                // Public visibility shows the full content, including the caller name, on a secure
                // lock screen.
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            return channel
        }
    }

}
