/*
 * Handles push tokens, push-delivered in-app messages and their display. Incoming messages are
 * wrapped and posted to the main thread. There they go to the registered FirebaseMsgListener, or
 * wait in pendingMessages until one is set, when the latest token and the buffered messages are
 * replayed. An in-app alert found in an activity's launch intent triggers an asynchronous gRPC
 * fetch of HTML; the result goes into the single inAppHtml slot and, when autoShow is on, opens
 * InAppMsgActivity on the main thread. initialize must be called first to set the token and
 * channel and to register the lifecycle callbacks.
 */
package com.selbelia

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import appflow.push_notification.Notification
import appflow.push_notification.PushNotificationGrpc
import com.google.firebase.messaging.RemoteMessage
import com.selbelia.page.inappmsg.InAppMsgActivity
import io.grpc.ManagedChannel
import io.grpc.stub.StreamObserver
import java.util.concurrent.CopyOnWriteArrayList

object PushNotificationManager {
    private lateinit var managedChannel: ManagedChannel
    private lateinit var appToken: String
    private var firebaseListener: Appflow.FirebaseMsgListener? = null
    // Messages received before a listener was registered.
    private val pendingMessages: MutableList<RemoteMessageWrap> = CopyOnWriteArrayList()
    /**
     * Latest token from onNewToken, kept so that a listener registered later still receives it.
     */
    private var pushToken: String? = null
    /**
     * Holds only the most recent fetched HTML; each fetch overwrites it, and showInAppIfReady and
     * startInAppActivity read it.
     */
    private var inAppHtml: String = ""
    /**
     * When false, fetched messages are still queued, but the activity opens only through
     * showInAppIfReady.
     */
    private var autoShow: Boolean = true

    fun initialize(config: AppflowConfig, token: String) {
        appToken = token
        managedChannel = appflowChannel(config.host, config.port)
        Appflow.appContext.registerActivityLifecycleCallbacks(InAppLifecycleCallbacks())
    }

    /**
     * Replays the stored token first, then the buffered messages in arrival order; the buffer is
     * then emptied so nothing is delivered twice.
     */
    fun setFirebaseListener(listener: Appflow.FirebaseMsgListener) {
        firebaseListener = listener
        pushToken?.let { listener.onNewToken(it) }
        pendingMessages.forEach { listener.onMessageReceived(it.remoteMessage, it.inAppMsg) }
        pendingMessages.clear()
    }

    /**
     * After this, dispatchMessage buffers messages again until the next setFirebaseListener.
     */
    fun clearFirebaseListener() {
        firebaseListener = null
    }

    fun releaseResources() {
    }

    fun setAutoShow(auto: Boolean) {
        autoShow = auto
    }

    /**
     * Runs on the main thread via queueMessage; the listener is read into a local once, so the
     * null check and the call see the same value.
     */
    private fun dispatchMessage(remoteMessageWrap: RemoteMessageWrap) {
        val listener = firebaseListener
        if (listener == null) {
            pendingMessages.add(remoteMessageWrap)
        } else {
            listener.onMessageReceived(remoteMessageWrap.remoteMessage, remoteMessageWrap.inAppMsg)
        }
    }

    private fun sendDeviceToken(deviceToken: String) {
        val request = Notification.UploadDeviceTokenRequest.newBuilder()
        request.setDeviceId(AppflowFacade.deviceId)
        request.setDeviceToken(deviceToken)

        val stub = PushNotificationGrpc.newStub(managedChannel)
        stub.withCallCredentials(BearerTokenCredentials(appToken))
            .uploadDeviceToken(request.build(), object : StreamObserver<Notification.UploadDeviceTokenResponse> {
                override fun onNext(value: Notification.UploadDeviceTokenResponse) {
                    AppLog.debug("uploadDeviceToken", "onSuccess")
                }

                override fun onError(t: Throwable) {
                    AppLog.debug("uploadDeviceToken", "onError ${t.message}")
                }

                override fun onCompleted() {
                }
            })
    }

    /**
     * Moves the gRPC upload off the caller's thread; its result is only logged.
     */
    fun uploadDeviceTokenAsync(deviceToken: String) {
        AppflowThreads.execute { sendDeviceToken(deviceToken) }
    }

    private fun startInAppActivity(context: Context) {
        val intent = Intent(context, InAppMsgActivity::class.java)
        // Needed because the context can be the application context, and starting an activity from
        // outside an activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("type_msg", inAppHtml)
        context.startActivity(intent)
    }

    private fun postShowInAppActivity(context: Context) {
        // Callers include gRPC callbacks on other threads, so the start is posted to the main
        // looper.
        Handler(Looper.getMainLooper()).post { startInAppActivity(context) }
    }

    /**
     * Only stores and forwards the token; uploading it is left to uploadDeviceTokenAsync.
     */
    fun onNewToken(token: String) {
        pushToken = token
        AppflowFacade.setDeviceToken(token)
        firebaseListener?.onNewToken(token)
    }

    private fun fetchInAppMessage(appflowId: String, remoteMessage: RemoteMessage) {
        val request = Notification.GetInAppMessageRequest.newBuilder()
        request.setId(appflowId)

        val stub = PushNotificationGrpc.newStub(managedChannel)
        stub.withCallCredentials(BearerTokenCredentials(appToken))
            .getInAppMessage(request.build(), object : StreamObserver<Notification.InAppMessage> {
                // An empty HTML body still overwrites inAppHtml, so a later showInAppIfReady
                // reports failure instead of showing an older message; only a non-empty body
                // queues a wrap marked as an in-app message.
                override fun onNext(value: Notification.InAppMessage) {
                    AppLog.debug("getInAppMessageHtml", "onSuccess")
                    inAppHtml = value.html
                    if (inAppHtml.isNotEmpty()) {
                        queueMessage(RemoteMessageWrap(remoteMessage, true))
                        if (autoShow) {
                            postShowInAppActivity(Appflow.appContext)
                        }

                    }
                }

                override fun onError(t: Throwable) {
                    AppLog.debug("getInAppMessageHtml", "onError ${t.message}")
                }

                override fun onCompleted() {
                }
            })
    }

    fun handleInAppMessage(appflowId: String, remoteMessage: RemoteMessage) {
        AppflowThreads.execute { fetchInAppMessage(appflowId, remoteMessage) }
    }

    fun queueMessage(remoteMessageWrap: RemoteMessageWrap) {
        Handler(Looper.getMainLooper()).post { dispatchMessage(remoteMessageWrap) }
    }

    /**
     * Lets the app show the last fetched message manually, for example when autoShow is false;
     * with nothing fetched it reports through mInAppMsgPageListener.
     */
    fun showInAppIfReady(context: Context) {
        if (inAppHtml.isEmpty()) {
            Appflow.mInAppMsgPageListener?.onFail("In app msg is empty")
        } else {
            postShowInAppActivity(context)
        }
    }

    // Picks up in-app alerts delivered through the launch intent of a notification.
    class InAppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Runs for every activity created in the app, so any activity whose intent carries
            // both extras starts a fetch.
            val intent = activity.intent ?: return

            val extras = intent.extras
            if (extras != null) {
                val appflowId = extras.getString("appflow_id")
                val alertType = extras.getString("appflow_alert_type")

                if (!appflowId.isNullOrEmpty()
                    && !alertType.isNullOrEmpty()
                    && alertType.contentEquals("ALERT_TYPE_IN_APP")
                ) {
                    val bundle = Bundle()
                    // Every extra is copied as a string so the bundle can back a RemoteMessage; a
                    // null extra becomes the text "null".
                    for (key in extras.keySet()) {
                        bundle.putString(key, extras[key].toString())
                    }
                    val msg = RemoteMessage(bundle)
                    handleInAppMessage(appflowId, msg)
                }
            } // end of if (extras != null)
        } // end of onActivityCreated()

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
