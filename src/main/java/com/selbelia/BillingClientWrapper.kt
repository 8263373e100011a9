package com.selbelia

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

/**
 * BillingClientWrapper encapsulates all interactions with the Google Play Billing Library.
 *
 * Responsibilities:
 * - Establish a connection to the BillingClient.
 * - Query existing purchases (subscriptions and in-app).
 * - Handle purchase updates delivered by the Billing Library.
 *
 * Usage:
 * - Call [connect] during app startup.
 * - Call [refresh] or [queryAllPurchases] to obtain current entitlements.
 * - Implement [BillingClientWrapper.PurchaseListener] to process purchase outcomes at the app layer.
 */
internal class BillingClientWrapper(
    context: Context,
    private val listener: PurchaseListener
) {

    interface PurchaseListener {
        fun onPurchasesUpdated(purchases: List<Purchase>)   // Called when Google Play delivers new/updated purchases
        fun onPurchasesQueried(purchases: List<Purchase>)  // Called after querying existing purchases
    }

    // Google Play Billing Client instance
    private lateinit var billingClient: BillingClient

    /**
     * Only an OK result with a non-empty list reaches the listener. Cancellations, errors and
     * empty deliveries are dropped here, so onPurchasesUpdated never receives an empty list.
     */
    private val purchasesListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size > 0) {
            AppLog.debug("ObserverBilling", "PurchasesUpdated:$purchases")
            listener.onPurchasesUpdated(purchases)
        }
    }

    /**
     * The client is built in the constructor, so billingClient is always set before connect,
     * refresh or a query can touch it.
     */
    init {
        initializeBillingClient(context)
    }

    /**
     * Creates the [BillingClient] with purchase updates listener.
     */
    private fun initializeBillingClient(context: Context) {
        // Purchases still awaiting payment are delivered too, and nothing below filters on
        // purchase state.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Connects to Google Play Billing and queries purchases once connected.
     */
    fun connect() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup ends here without a retry. With the empty disconnect handler
                // below, reconnection happens only when refresh() finds the client not ready.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryAllPurchases()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Connects if the client is not ready, otherwise queries all purchases.
     */
    fun refresh() {
        // Both branches lead to a query, because connect() queries once setup succeeds.
        if (!billingClient.isReady) {
            connect()
        } else {
            queryAllPurchases()
        }
    }

    /**
     * Queries subscription and in-app purchases on a background thread.
     */
    fun queryAllPurchases() {
        // The two queries are started from a pooled thread instead of the caller's thread.
        AppflowThreads.execute {
            queryPurchaseTypes()
        }
    }

    /**
     * Queries all purchases of a given type ([BillingClient.ProductType.SUBS] or [BillingClient.ProductType.INAPP])
     * and passes the result to [onAction].
     *
     * @param type The product type, [BillingClient.ProductType.SUBS] or [BillingClient.ProductType.INAPP].
     */
    private fun queryPurchases(type: String, onAction: (BillingResult, List<Purchase>) -> Unit) {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(type)
            .build()
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            onAction(billingResult, purchases)
        }

    }

    /**
     * Queries subscriptions first, then in-app purchases, and reports the combined list
     * to the [listener] if it is not empty.
     */
    private fun queryPurchaseTypes() {
        val purchases = ArrayList<Purchase>()
        // The INAPP query starts only inside the SUBS callback, so the shared list is filled in
        // sequence. A failed SUBS query does not block INAPP; only the types that returned OK are
        // reported.
        queryPurchases(BillingClient.ProductType.SUBS) { subsPurchasesResult, subsPurchases ->
            if (subsPurchasesResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases.addAll(subsPurchases)
            }
            queryPurchases(BillingClient.ProductType.INAPP) { inAppPurchasesResult, inAppPurchases ->
                if (inAppPurchasesResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchases.addAll(inAppPurchases)
                }
                // An empty combined list reports nothing, so the listener cannot tell "no
                // purchases" apart from both queries failing.
                if (purchases.size > 0) {
                    AppLog.debug("ObserverBilling", "queryPurchases subsPurchasesResult:$subsPurchases")
                    AppLog.logChunked(2, "ObserverBilling", "queryPurchases inAppPurchasesResult:$inAppPurchases")
                    listener.onPurchasesQueried(purchases)
                }
            }
        }
    }
}
