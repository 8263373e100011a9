/*
 * Coordinates purchase verification: start builds a backend client and a billing wrapper whose
 * listener adapter feeds each reported purchase into sendPurchases, which asks the backend to
 * verify it. Both fields stay null until start runs, so refreshPurchases and sendPurchases do
 * nothing before then.
 */
package com.selbelia

import com.android.billingclient.api.Purchase
import org.json.JSONObject

/**
 * Facade coordinating billing services and backend verification.
 * - Starts background observer worker
 * - Initializes backend client and billing wrapper
 * - Forwards purchases to backend for verification
 *
 */
object BillingManager {

    private var billingWrapper: BillingClientWrapper? = null
    private var backendClient: IapServiceClient? = null

    /**
     * Start billing as an observer: schedules worker, configures client, and connects wrapper.
     */
    fun start(token: String, appflowConfig: AppflowConfig) {
        ObserverScheduler.enqueueObserverWorker()
        backendClient = IapServiceClient(
            appToken = token,
            host = appflowConfig.host,
            port = appflowConfig.port
        )
        billingWrapper = BillingClientWrapper(
            context = Appflow.appContext,
            listener = BillingListenerAdapter()
        )
        billingWrapper?.connect()
    }

    fun refreshPurchases() {
        // Cancelling then enqueuing restarts the worker's delay, by default 60 minutes counted
        // from this call.
        ObserverScheduler.cancelObserverWorker()
        ObserverScheduler.enqueueObserverWorker()
        billingWrapper?.refresh()
    }

    private fun sendPurchases(purchases: List<Purchase>) {
        // Purchases reported before start are dropped, since the client is still null.
        backendClient?.let { client ->
            purchases.forEach { purchase ->
                client.verifyReceipt(
                    userId = AppflowFacade.userId,
                    purchaseToken = purchase.purchaseToken,
                    subscriptionId = getProductId(purchase)
                )
            }
        }
    }

    private fun getProductId(purchase: Purchase): String {
        val json = JSONObject(purchase.originalJson)
        // The first entry of "productIds" is used, so ["a","b"] yields "a"; an empty array or a
        // missing id key yields "".
        return if (json.has("productIds")) {
            val array = json.optJSONArray("productIds")
            if (array.length() > 0) array.optString(0) else ""
        } else if (json.has("productId")) {
            json.optString("productId")
        } else ""
    }

    /**
     * Updated and queried purchases take the same path, so each refresh sends already known
     * purchases for verification again.
     */
    private class BillingListenerAdapter : BillingClientWrapper.PurchaseListener {
        override fun onPurchasesUpdated(purchases: List<Purchase>) = sendPurchases(purchases)
        override fun onPurchasesQueried(purchases: List<Purchase>) = sendPurchases(purchases)
    }

}
