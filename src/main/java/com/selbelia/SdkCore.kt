/*
 * Bridges Play Billing and the IAP server client through one instance. initialize builds both, and
 * every store call goes through withStore, which connects the BillingClient on demand before
 * acting. Product lookups chain a SUBS query into an INAPP query that fill one map. A purchase
 * parks its listener in pendingPurchase until onPurchasesUpdated verifies the result. Restores and
 * post-login syncs gather the owned purchases of both types, verify each on a background thread,
 * then continue. Purchaser-info answers are dropped for listeners removed while the request was in
 * flight.
 */
package com.selbelia

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.selbelia.iapservice.interfaces.MakePurchaseListener
import com.selbelia.iapservice.interfaces.ReceivePurchaserInfoListener
import com.selbelia.iapservice.interfaces.SkuDetailsListener
import com.selbelia.iapservice.interfaces.UploadUserInfoListener
import com.selbelia.iapservice.models.PurchasesError
import com.selbelia.iapservice.models.PurchasesErrorCode
import com.selbelia.iapservice.models.UpgradeInfo
import iap.IapIap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * The purchase engine behind AppflowFacade: Play Billing for products and purchases, the Appflow
 * IAP service for receipts, entitlements and user info. Every listener is told on the main thread.
 */
internal class SdkCore private constructor() : PurchasesUpdatedListener {

    companion object {
        /**
         * The only instance, since the constructor is private. initialize must run before any
         * other call, because client and store are lateinit and reading them earlier throws.
         */
        val delegate = SdkCore()
    }

    private val main = Handler(Looper.getMainLooper())
    private lateinit var client: IapServiceClient
    private lateinit var store: BillingClient
    // Purchaser-info requests not yet answered; removeListener drops a request's answer.
    private val pendingInfo = CopyOnWriteArrayList<ReceivePurchaserInfoListener>()
    /**
     * The listener of the billing flow in progress; a new launch overwrites it, so only the latest
     * flow's listener hears onPurchasesUpdated.
     */
    @Volatile private var pendingPurchase: MakePurchaseListener? = null

    fun initialize(app: Application, config: AppflowConfig, token: String, tokenHolder: TokenHolder) {
        // A second initialize ends the old store connection before replacing it; the new store
        // starts disconnected, and withStore connects it on first use.
        if (::store.isInitialized) store.endConnection()
        client = IapServiceClient(tokenHolder.token, config.host, config.port)
        store = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build()
    }

    fun getBridge(): SdkCore = this

    fun fetchInfo(listener: ReceivePurchaserInfoListener) {
        // Recorded before the request goes out, so that answer can tell whether removeListener
        // took the listener out in the meantime.
        pendingInfo.add(listener)
        // A null subscriber from the server becomes the empty default Subscriber, so onReceived
        // never gets null.
        client.getSubscriber(AppflowFacade.userId, onSuccess = { subscriber ->
            answer(listener) { it.onReceived(subscriber ?: IapIap.Subscriber.getDefaultInstance()) }
        }, onError = { error -> answer(listener) { it.onError(error) } })
    }

    fun removeListener(listener: ReceivePurchaserInfoListener) {
        pendingInfo.removeAll { it === listener }
    }

    private fun answer(listener: ReceivePurchaserInfoListener, block: (ReceivePurchaserInfoListener) -> Unit) {
        // remove returns false once removeListener or an earlier answer has taken the listener
        // out, so a removed listener hears nothing; a listener added twice can be answered twice.
        main.post { if (pendingInfo.remove(listener)) block(listener) }
    }

    /** Both product types are asked; the answer holds the ids the store knows. */
    fun fetchSkus(skus: List<String>, listener: SkuDetailsListener) {
        val found = HashMap<String, ProductDetails>()
        // main.post returns a Boolean, so the trailing Unit gives the lambda the (PurchasesError)
        // -> Unit type that withStore and queryDetails expect.
        val fail = { error: PurchasesError -> main.post { listener.onError(error) }; Unit }
        withStore(fail) {
            // Subscriptions are asked first, and one-time products only if that succeeds. The
            // shared map then holds hits from both: asking for monthly and coins finds monthly
            // among SUBS and coins among INAPP. A failure in either step ends the lookup with one
            // error.
            queryDetails(ProductType.SUBS, skus, found, fail) {
                queryDetails(ProductType.INAPP, skus, found, fail) { listener.onReceived(found) }
            }
        }
    }

    private fun queryDetails(type: String, ids: List<String>, into: HashMap<String, ProductDetails>,
                             fail: (PurchasesError) -> Unit, then: () -> Unit) {
        val products = ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
        store.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, details ->
            if (result.responseCode != BillingResponseCode.OK) {
                fail(result.responseCode.toPurchasesError(result.debugMessage))
            } else {
                // Keyed by product id, so an INAPP entry with the same id as a SUBS entry
                // overwrites it.
                details.forEach { into[it.productId] = it }
                then()
            }
        }
    }

    fun purchase(activity: Activity, product: ProductDetails, offerToken: String?, listener: MakePurchaseListener) =
        launch(activity, product, offerToken, null, listener)

    fun purchaseWithUpgrade(activity: Activity, product: ProductDetails, offerToken: String?,
                            upgradeInfo: UpgradeInfo, listener: MakePurchaseListener) =
        launch(activity, product, offerToken, upgradeInfo, listener)

    /**
     * Billing flows start on the main thread (the paywall's script calls come on another one). A
     * subscription bought without an offer token takes its first offer.
     */
    private fun launch(activity: Activity, product: ProductDetails, offerToken: String?,
                       upgrade: UpgradeInfo?, listener: MakePurchaseListener) = main.post {
        withStore({ listener.onError(it, false) }) {
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
            (offerToken ?: product.subscriptionOfferDetails?.firstOrNull()?.offerToken)?.let { productParams.setOfferToken(it) }
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build()))
            upgrade?.let {
                params.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(it.oldPurchaseToken).setSubscriptionReplacementMode(it.replacementMode).build())
            }
            // Set before the launch, so that onPurchasesUpdated finds this listener when the flow
            // ends.
            pendingPurchase = listener
            val result = store.launchBillingFlow(activity, params.build())
            // The launch result is only logged; the buyer hears the outcome through
            // onPurchasesUpdated.
            logDebug("launchBillingFlow ${product.productId}: ${result.responseCode.toErrorName()}")
        }
    }

    /**
     * The end of a billing flow: each bought purchase is verified by the server before the buyer
     * hears of it; a failure (also a flow that could not start) goes to the buyer as an error.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Read and cleared at once, so each flow's listener is told only once. An update with no
        // flow pending is still verified, but nobody is told.
        val listener = pendingPurchase
        pendingPurchase = null
        if (result.responseCode == BillingResponseCode.OK && purchases != null) {
            // verify blocks on the network, so the loop runs off the main thread. Each purchase is
            // posted to the listener right after its own verification, in list order.
            AppflowThreads.execute {
                purchases.forEach { purchase ->
                    verify(purchase)
                    main.post { listener?.onCompleted(purchase) }
                }
            }
        } else {
            val error = result.responseCode.toPurchasesError(result.debugMessage)
            logPurchasesError(error)
            // userCancelled is true only for USER_CANCELED, which lets the buyer tell a dismissed
            // dialog from a real failure.
            listener?.onError(error, result.responseCode == BillingResponseCode.USER_CANCELED)
        }
    }

    /** The store's purchases are verified again under the current user, then the user's info is fetched. */
    fun restorePurchases(listener: ReceivePurchaserInfoListener) =
        syncOwned({ error -> main.post { listener.onError(error) } }) { fetchInfo(listener) }

    /** After a login, the store's purchases are verified again under the new user id. */
    fun flushPending() = syncOwned({ logPurchasesError(it) }) {}

    /**
     * fail is reached only when the store cannot connect. A failed query counts as no purchases,
     * so then still runs; for example, a SUBS error with two INAPP purchases verifies just those
     * two.
     */
    private fun syncOwned(fail: (PurchasesError) -> Unit, then: () -> Unit) = withStore(fail) {
        queryOwned(ProductType.SUBS) { subs ->
            queryOwned(ProductType.INAPP) { inApp ->
                AppflowThreads.execute {
                    (subs + inApp).forEach { verify(it) }
                    then()
                }
            }
        }
    }

    private fun queryOwned(type: String, then: (List<Purchase>) -> Unit) {
        store.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
            then(if (result.responseCode == BillingResponseCode.OK) purchases else emptyList())
        }
    }

    /** Blocking: call it off the main thread. */
    private fun verify(purchase: Purchase) {
        // Only the first product id of a purchase is sent, and a purchase with no products sends
        // null. userId is read at call time.
        client.verifyReceipt(AppflowFacade.userId, purchase.purchaseToken, purchase.products.firstOrNull())
    }

    fun uploadAttribute(attribute: UserAttribute, listener: UploadUserInfoListener?) = AppflowThreads.execute {
        // The attribute map is sent as one JSON object string; a null advertiserId is passed on as
        // null.
        val ok = client.uploadUserInfo(attribute.advertiserId, AppflowFacade.userId, JSONObject(attribute.attributes).toString())
        main.post {
            if (ok) listener?.onSuccess()
            else listener?.onError(PurchasesError(PurchasesErrorCode.UnknownBackendError, "upload user info failed"))
        }
    }

    /** Runs [action] once the store is connected, or tells [fail] why it cannot connect. */
    private fun withStore(fail: (PurchasesError) -> Unit, action: () -> Unit) {
        // With a connected store, action runs at once on the calling thread; otherwise it runs
        // later in the billing setup callback.
        if (store.isReady) return action()
        store.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) action()
                else fail(billingResult.responseCode.toPurchasesError(billingResult.debugMessage))
            }

            // A disconnect is ignored here; the next withStore call finds isReady false and
            // connects again.
            override fun onBillingServiceDisconnected() {}
        })
    }
}
