// Stand-in for the Firebase Android SDK's com.google.firebase.messaging.FirebaseMessagingService,
// for tests and local runs, keeping data in memory. Nothing delivers pushes: a test builds a
// RemoteMessage and calls onMessageReceived on the service itself.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

  open fun onMessageReceived(message: RemoteMessage) {}

  open fun onNewToken(token: String) {}

  open fun onDeletedMessages() {}

  override fun onBind(intent: Intent?): IBinder? = null
}
