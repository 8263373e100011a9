package com.selbelia

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import com.android.billingclient.api.Purchase
import com.google.firebase.messaging.RemoteMessage
import com.selbelia.firebase.FirebaseMsgService
import com.selbelia.iapservice.interfaces.ReceivePurchaserInfoListener

/**
 * The SDK's entry: [init] reads the access token from assets/appflow-app-token.json and starts
 * [AppflowFacade]. Also holds the listeners of the paywall and in-app message screens.
 */
object Appflow {

    lateinit var appContext: Application

    var mPaywallListener: PaywallListener? = null
    var mPaywallActionListener: (() -> Unit)? = null
    var mInAppMsgPageListener: InAppMsgPageListener? = null
    var mInAppMsgActionListener: (() -> Unit)? = null

    interface OnInitListener {
        fun onInitFinished()
    }

    interface PaywallListener {
        fun onClose()
        fun onFail(msg: String?)
        fun onPurchaseCompleted(purchase: Purchase)
    }

    interface InAppMsgPageListener {
        fun onShow()
        fun onClose()
        fun onFail(msg: String)
    }

    interface FirebaseMsgListener {
        fun onNewToken(token: String)
        fun onMessageReceived(remoteMessage: RemoteMessage, inAppMsg: Boolean)
    }

    /**
     * Throws ConfigException when the token file is missing or names another package. The rest of
     * the start runs in the background and then on the main thread; [listener] hears when it ends.
     */
    @JvmStatic
    @JvmOverloads
    fun init(application: Application, config: AppflowConfig, listener: OnInitListener? = null) {
        appContext = application
        // The background purchase check runs on WorkManager: started here when the app's manifest
        // does not start it. The app's main process is the one named after its package.
        if (config.shouldStartBilling() && !WorkManager.isInitialized()) {
            WorkManager.initialize(application, Configuration.Builder().setDefaultProcessName(application.packageName).build())
        }
        AppTokenLoader.initFromAssets(application) { token ->
            AppflowFacade.initialize(application, config, token, listener)
        }
    }

    @JvmStatic
    fun getSubscriberInfo(listener: ReceivePurchaserInfoListener) = AppflowFacade.fetchPurchaserInfo(listener)

    @JvmStatic
    fun showPaywall(context: Context, listener: PaywallListener) {
        mPaywallListener = listener
        AppflowFacade.openPaywall(context)
    }

    /** Finishes the paywall screen if one is open. */
    @JvmStatic
    fun closePaywall() {
        mPaywallActionListener?.invoke()
    }

    private val messaging by lazy { FirebaseMsgService() }

    /**
     * For the app's own FCM service, the one the manifest declares: hands Appflow its share of a
     * push. True when Appflow shows the push itself (an in-app message), so the app can skip it.
     */
    @JvmStatic
    fun onMessageReceived(message: RemoteMessage): Boolean {
        messaging.onMessageReceived(message)
        return !message.data["appflow_id"].isNullOrEmpty() && message.data["appflow_alert_type"] == "ALERT_TYPE_IN_APP"
    }

    /** For the app's own FCM service: Appflow uploads every new token too. */
    @JvmStatic
    fun onNewToken(token: String) = messaging.onNewToken(token)

    fun cleanPaywallListener() {
        mPaywallListener = null
    }

    fun cleanPaywallActionListener() {
        mPaywallActionListener = null
    }

    fun cleanInAppMsgPageListener() {
        mInAppMsgPageListener = null
    }

    fun cleanInAppMsgActionListener() {
        mInAppMsgActionListener = null
    }
}
