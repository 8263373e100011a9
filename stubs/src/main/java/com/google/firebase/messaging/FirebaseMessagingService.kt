// Stand-in for the Firebase Android SDK's com.google.firebase.messaging.FirebaseMessagingService,
// for tests and local runs, keeping data in memory. A push arrives as a MESSAGING_EVENT intent
// (FirebaseMessaging's stand-in sends it) whose extras become the RemoteMessage; a test may also
// build a RemoteMessage and call onMessageReceived on the service itself.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

  open fun onMessageReceived(message: RemoteMessage) {}

  open fun onNewToken(token: String) {}

  open fun onDeletedMessages() {}

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (intent?.action == ACTION_MESSAGING_EVENT) intent.extras?.let { onMessageReceived(RemoteMessage(it)) }
    stopSelf(startId)
    return START_NOT_STICKY
  }

  internal companion object {
    const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
  }
}
