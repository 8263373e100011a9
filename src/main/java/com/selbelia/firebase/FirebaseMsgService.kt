/*
 * Receives Firebase Cloud Messaging events and logs them. It forwards refreshed tokens and tagged
 * messages to PushNotificationManager.
 */
package com.selbelia.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.selbelia.AppLog
import com.selbelia.PushNotificationManager
import com.selbelia.RemoteMessageWrap

internal class FirebaseMsgService : FirebaseMessagingService() {

    companion object{
        private const val TAG = "FirebaseMsg"
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.debug(TAG, "onCreate")
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        AppLog.debug(TAG, "onDeletedMessages")
    }

    /**
     * A message needs both a non-empty appflow_id and a non-empty appflow_alert_type, otherwise it
     * is only logged. The alert type ALERT_TYPE_IN_APP goes to handleInAppMessage with its ID. Any
     * other type is queued as a RemoteMessageWrap flagged false.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLog.debug(TAG, "onMessageReceived remoteMessage: ${Gson().toJson(remoteMessage)}")
        val messageId = remoteMessage.data["appflow_id"]
        val inApp = remoteMessage.data["appflow_alert_type"]
        if (messageId != null && messageId.isNotEmpty()&&inApp != null && inApp.isNotEmpty()) {
            if (inApp.contentEquals("ALERT_TYPE_IN_APP")) {
                PushNotificationManager.handleInAppMessage(messageId, remoteMessage)
            } else {
                PushNotificationManager.queueMessage(RemoteMessageWrap(remoteMessage, false))
            }
        }
    }

    override fun onNewToken(token: String) {
        AppLog.debug(TAG, "onNewToken Refreshed token: $token")
        PushNotificationManager.onNewToken(token)
    }
}
