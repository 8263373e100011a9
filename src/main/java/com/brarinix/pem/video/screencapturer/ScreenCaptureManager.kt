/*
 * Runs screen capture's foreground service through a published binding state. start() only sets
 * BIND_SERVICE on bindingState, and the binding happens when bind() is called. Once the service
 * connects, it is moved to the foreground and the state becomes START_FOREGROUND. stop() unbinds a
 * connected service, stops it and returns the state to IDLE.
 */
package com.brarinix.pem.video.screencapturer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import app.settings.AppResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Runs the media-projection foreground service that screen capture needs: start() asks for the
 * binding, bind() binds the service, which then runs in the foreground, and stop() ends it.
 */
class ScreenCaptureManager(private val context: Context) {

    /**
     * The intended path is IDLE, then BIND_SERVICE, then START_FOREGROUND, then IDLE again.
     */
    enum class BindingState { IDLE, BIND_SERVICE, START_FOREGROUND }

    private val state = MutableStateFlow(BindingState.IDLE)
    val bindingState: StateFlow<BindingState> = state

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            (service as ScreenCaptureService.LocalBinder).service.startForeground()
            state.value = BindingState.START_FOREGROUND
        }

        // Android calls this when the service's process is lost, not when unbindService is called.
        override fun onServiceDisconnected(name: ComponentName?) {
            state.value = BindingState.IDLE
        }
    }

    fun start() {
        state.value = BindingState.BIND_SERVICE
    }

    fun bind() {
        // BIND_AUTO_CREATE creates the service if it is not running yet.
        context.bindService(Intent(context, ScreenCaptureService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    fun stop() {
        // unbindService throws IllegalArgumentException for a connection that is not registered,
        // so unbinding is tied to the connected state.
        if (state.value == BindingState.START_FOREGROUND) context.unbindService(connection)
        context.stopService(Intent(context, ScreenCaptureService::class.java))
        state.value = BindingState.IDLE
    }
}

/** The foreground service of type mediaProjection that holds the screen capture. */
class ScreenCaptureService : Service() {
    inner class LocalBinder : Binder() {
        val service: ScreenCaptureService get() = this@ScreenCaptureService
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    fun startForeground() {
        val manager = getSystemService(NotificationManager::class.java)
        // Creating a channel whose id already exists is allowed and does not add a second channel.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Partage d'écran", NotificationManager.IMPORTANCE_LOW))
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(AppResources.AppIcons.smallIcon)
            .setContentTitle("Partage d'écran en cours")
            .build()
        // From API 29 the foreground service type is passed explicitly and has to match the one
        // declared for the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    companion object {
        const val CHANNEL_ID = "screen_capture"
        /**
         * startForeground rejects an id of 0.
         */
        const val NOTIFICATION_ID = 4242
    }
}
