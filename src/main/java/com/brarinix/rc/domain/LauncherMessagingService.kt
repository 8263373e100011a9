package com.brarinix.rc.domain

import app.di2.PemNotificationManager
import app.di3.LauncherNotificationManager
import app.subscription.UserRepository
import auth.model.SignupStatus
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selbelia.Appflow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The app's push receiver: incoming help calls and call-sync pushes go to the call notifications,
 * account pushes (uid, title, message) to the account notifications, every other push to the info
 * notifications; a new device token goes to the user's document.
 */
class LauncherMessagingService : FirebaseMessagingService(), KoinComponent {
    private val pemNotificationManager: PemNotificationManager by inject()
    private val launcherNotificationManager: LauncherNotificationManager by inject()
    private val userRepository: UserRepository by inject()

    override fun onMessageReceived(message: RemoteMessage) {
        if (Appflow.onMessageReceived(message)) return // the Appflow SDK's own push
        val data = message.data
        when {
            data.containsKey("videoToken") -> pemNotificationManager.showIncomingCall(data, "", SignupStatus.Idle)
            data.containsKey("action") && data.containsKey("roomId") -> pemNotificationManager.handleCallAction(data)
            data.keys.containsAll(listOf("uid", "title", "message")) ->
                launcherNotificationManager.showNotification(data["title"]!!, data["message"]!!, data["iconUrl"], data["uid"]!!)
            else -> launcherNotificationManager.showRemoteMessage(message)
        }
    }

    override fun onNewToken(token: String) {
        Appflow.onNewToken(token) // the Appflow SDK uploads it too
        userRepository.registerDeviceToken(token)
    }
}
