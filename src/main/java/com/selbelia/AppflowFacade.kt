/*
 * Routes the SDK's public calls to the purchase, event, attribution, push and config services, and
 * holds each call back until startup has finished. initialize stores the token and user identity,
 * fixes the device id and loads experiment configuration. The load callback records the app id and
 * posts finishInit to the main thread. finishInit starts the services in a fixed order, then
 * replays the queued calls before it tells the listener. Every forwarding method checks
 * isInitialized: when it is true the service is called at once, and otherwise the same call is
 * added to pendingRequests.
 */
package com.selbelia

import params.EventParam

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.android.billingclient.api.ProductDetails
import com.selbelia.iapservice.interfaces.MakePurchaseListener
import com.selbelia.iapservice.interfaces.ReceivePurchaserInfoListener
import com.selbelia.iapservice.interfaces.SkuDetailsListener
import com.selbelia.iapservice.interfaces.UploadUserInfoListener
import com.selbelia.iapservice.models.UpgradeInfo
import com.selbelia.page.paywall.PaywallActivity

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * As a singleton object, its flag, queue and stored ids are shared by every caller in the process.
 */
internal object AppflowFacade {

    /**
     * Set only inside flushPendingRequests, which runs after every service in finishInit has been
     * initialised.
     */
    private var isInitialized = false
    // Calls made before initialisation has finished; replayed once it has.
    private val pendingRequests: ConcurrentLinkedQueue<() -> Unit> = ConcurrentLinkedQueue()
    /**
     * Both stay null until initialize runs, and finishInit dereferences tokenHolder with !!, so
     * initialize must come first.
     */
    private var userIdentity: UserIdentity? = null
    private var tokenHolder: TokenHolder? = null
    private var storedDeviceId: String? = null
    private var storedAppId: String? = null

    /**
     * Returns an empty string until onAppIdReady has stored the id.
     */
    val appId: String get() = storedAppId ?: ""

    /**
     * Empty until initialize has created the identity.
     */
    val userId: String get() = userIdentity?.getUserId() ?: ""

    /**
     * Fills the id on demand if it is read before initialize; every later read returns the cached
     * string.
     */
    val deviceId: String get() {
        if (storedDeviceId == null) {
            // Creating the provider sets up its shared id.
            DeviceIdProvider(Appflow.appContext)
            storedDeviceId = DeviceIdProvider.id.toString()
        }
        // Cannot be null here, because the branch above assigns it whenever it was missing.
        return storedDeviceId!!
    }

    fun initialize(application: Application, config: AppflowConfig, token: String, listener: Appflow.OnInitListener?) {
        tokenHolder = TokenHolder(token)
        // The configured user id is applied here, so any login replayed later from the queue runs
        // on top of it.
        userIdentity = UserIdentity(tokenHolder!!).apply { configure(config.appUserId()) }
        DeviceIdProvider(Appflow.appContext)
        storedDeviceId = DeviceIdProvider.id.toString()
        // Nothing after this line runs until the callback fires, and the string it receives is
        // passed on as appIdAq.
        ExperimentConfig.load(config, token) { result ->
            onAppIdReady(application, config, token, listener, result)
        }
    }

    private fun finishInit(app: Application, config: AppflowConfig, token: String, listener: Appflow.OnInitListener?) {
        EventSdk.initWithConfig(app, config, token)
        // The SdkCore delegate is set up before the queue is flushed, so replayed calls through
        // getBridge() find it ready.
        SdkCore.delegate.initialize(app, config, token, tokenHolder!!)
        AppConfigManager.initialize(config, token)
        AttributionManager.initialize(app, config, token)
        PushNotificationManager.initialize(config, token)
        // Queued calls are replayed before onInitFinished, so the listener is notified only after
        // they have been dispatched.
        flushPendingRequests()
        listener?.onInitFinished()
        if (config.shouldStartBilling()) {
            BillingManager.start(token, config)
        }
    }

    private fun flushPendingRequests() {
        // The flag is set and the queue drained under one lock, in the order the calls were added.
        // Because finishInit is posted to the main looper, they run on the main thread.
        synchronized(this) {
            isInitialized = true
            // Checking isNotEmpty first keeps remove() from throwing on an empty queue.
            while (pendingRequests.isNotEmpty()) {
                val item = pendingRequests.remove()
                item.invoke()
            }
        }
    }

    private fun onAppIdReady(app: Application, config: AppflowConfig, token: String,
                             listener: Appflow.OnInitListener?, appIdAq: String) {
        // The stored app id comes from AppInfoProvider, not from the callback's result.
        storedAppId = AppInfoProvider.getAppId(app)
        // Posting here moves finishInit and the replayed calls onto the main thread, whatever
        // thread delivers the load callback.
        Handler(Looper.getMainLooper()).post {
            finishInit(app, config, token, listener)
        }
    }

    /**
     * For example, logEvent("open") before startup queues a lambda, and trackEvent("open") then
     * runs during flushPendingRequests.
     */
    fun logEvent(eventName: String) {
        if (isInitialized)
            PerformanceTracker.getInstance().trackEvent(eventName)
        else
            pendingRequests.add { PerformanceTracker.getInstance().trackEvent(eventName)}
    }

    fun setDeviceToken(deviceToken: String) {
        if (isInitialized)
            PushNotificationManager.uploadDeviceTokenAsync(deviceToken)
        else
            pendingRequests.add { PushNotificationManager.uploadDeviceTokenAsync(deviceToken)}
    }

    /**
     * Adds to the queue without checking the flag, so the call runs only when flushPendingRequests
     * drains the queue.
     */
    fun enqueueRequest(r: () -> Unit) {
        this.pendingRequests.add(r)
    }

    fun restorePurchases(listener: ReceivePurchaserInfoListener) {
        if (isInitialized)
            SdkCore.delegate.getBridge().restorePurchases(listener)
        else
            pendingRequests.add { SdkCore.delegate.getBridge().restorePurchases(listener) }
    }

    fun removePurchaserInfoListener(listener: ReceivePurchaserInfoListener) {
        if (isInitialized)
            SdkCore.delegate.getBridge().removeListener(listener)
        else
            pendingRequests.add { SdkCore.delegate.getBridge().removeListener(listener) }
    }

    /**
     * Before startup the login is deferred, so it is applied only after the identity has been
     * configured from the config's user id.
     */
    fun login(appUserID: String?) {
        if (isInitialized)
            applyUserId(appUserID)
        else
            pendingRequests.add { applyUserId(appUserID) }
    }

    fun fetchPurchaserInfo(listener: ReceivePurchaserInfoListener) {
        if (isInitialized)
            SdkCore.delegate.getBridge().fetchInfo(listener)
        else
            pendingRequests.add { SdkCore.delegate.getBridge().fetchInfo(listener) }
    }

    fun fetchSkuDetails(skus: List<String>, listener: SkuDetailsListener) {
        if (isInitialized)
            SdkCore.delegate.getBridge().fetchSkus(skus, listener)
        else
            pendingRequests.add { SdkCore.delegate.getBridge().fetchSkus(skus, listener) }
    }

    fun purchaseWithUpgrade(activity: Activity, packageToPurchase: ProductDetails,
                            offerToken: String?, upgradeInfo: UpgradeInfo,
                            listener: MakePurchaseListener) {
        if (isInitialized) {
            SdkCore.delegate.getBridge().purchaseWithUpgrade(activity, packageToPurchase, offerToken, upgradeInfo, listener)
        } else {
            pendingRequests.add { SdkCore.delegate.getBridge().purchaseWithUpgrade(activity, packageToPurchase, offerToken, upgradeInfo, listener) }
        }
    }

    fun purchase(activity: Activity, packageToPurchase: ProductDetails, offerToken: String?, listener: MakePurchaseListener) {
        if (isInitialized)
            SdkCore.delegate.getBridge().purchase(activity, packageToPurchase, offerToken, listener)
        else
            pendingRequests.add { SdkCore.delegate.getBridge().purchase(activity, packageToPurchase, offerToken, listener) }
    }

    fun uploadUserAttribute(attribute: UserAttribute, listener: UploadUserInfoListener?) {
        if (isInitialized)
            SdkCore.delegate.getBridge().uploadAttribute(attribute, listener)
        else
            pendingRequests.add { SdkCore.delegate.getBridge().uploadAttribute(attribute, listener) }
    }

    /**
     * The identity is updated first, and then the bridge's flushPending is called.
     */
    private fun applyUserId(appUserID: String?) {
        userIdentity?.login(appUserID)
        SdkCore.delegate.getBridge().flushPending()
    }

    fun registerListener(listener: AppConfigManager.ConfigListener) {
        if (isInitialized)
            AppConfigManager.whenConfigReady(listener)
        else
            pendingRequests.add { AppConfigManager.whenConfigReady(listener) }
    }

    /**
     * The intent is built right away, and FLAG_ACTIVITY_NEW_TASK lets it start from a context that
     * is not an Activity.
     */
    fun openPaywall(context: Context) {
        val intent = Intent(context, PaywallActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (isInitialized)
            context.startActivity(intent)
        else
            pendingRequests.add { context.startActivity(intent) }
    }

    /**
     * The spread passes the vararg array through as separate arguments, both on the direct call
     * and on the queued one.
     */
    fun logEventWithArgs(eventName: String, vararg params: EventParam) {
        if (isInitialized)
            PerformanceTracker.getInstance().trackEventWithParams(eventName, *params)
        else
            pendingRequests.add { PerformanceTracker.getInstance().trackEventWithParams(eventName, *params) }
    }

    /**
     * The queued lambda holds the same HashMap reference, so changes made to the map before replay
     * are seen by trackEventWithMap.
     */
    fun logEventWithMap(eventName: String, params: HashMap<String, Any>) {
        if (isInitialized)
            PerformanceTracker.getInstance().trackEventWithMap(eventName, params)
        else
            pendingRequests.add { PerformanceTracker.getInstance().trackEventWithMap(eventName, params) }
    }

    /**
     * date, attribution and userId are passed unchanged to AttributionManager, either now or when
     * the queue is replayed.
     */
    fun setAttribution(date: Any?, attribution: String, userId: String?) {
        if (isInitialized)
            AttributionManager.reportAttribution(date, attribution, userId)
        else
            pendingRequests.add { AttributionManager.reportAttribution(date, attribution, userId) }
    }

}
