/*
 * Loads a paywall in stages. It waits for app config, then stores the config's product IDs and
 * paywall page. It fetches product details for those IDs, then checks the purchaser's entitlements
 * and marks owned products active before reporting success. Each stage runs in a callback class
 * that starts the next one. The object-level productIds and paywallPage are written by the config
 * stage and read by the later stages.
 */
package com.selbelia

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.selbelia.iapservice.interfaces.MakePurchaseListener
import com.selbelia.iapservice.interfaces.ReceivePurchaserInfoListener
import com.selbelia.iapservice.interfaces.SkuDetailsListener
import com.selbelia.iapservice.models.PurchasesError
import com.selbelia.page.paywall.PaywallSkuDetail
import iap.IapIap

object PaywallManager {

    /**
     * Replaced as a whole on each config load; fetchProductDetails reports an error while it is
     * empty.
     */
    private var productIds: MutableList<String> = mutableListOf()
    /**
     * Set only when config supplies a non-null page; EntitlementCallback reads it with !!, so it
     * depends on the config stage having run first.
     */
    private var paywallPage: String? = null

    /**
     * Each load ends in one onError or one onSuccess; on success both lists hold the same products
     * in the same order.
     */
    interface PaywallListener {

        fun onSuccess(
            skuDetails: List<ProductDetails>,
            paywallSkuDetail: List<PaywallSkuDetail>, paywallPage: String
        )

        fun onError(msg: String)
    }

    internal class PaywallConfigCallback(private val listener: PaywallListener) :
        AppConfigManager.ConfigListener {
        override fun onConfigLoaded(
            welcomePage: String?,
            paywallPage: String?,
            productIds: List<String>
        ) {
            // A null page ends the load here and leaves the IDs and page stored by any earlier
            // load in place.
            if (paywallPage == null) {
                listener.onError("productGroup is null")
                return
            }
            // Clearing before adding keeps IDs from an earlier load from lingering; an empty list
            // here makes fetchProductDetails report an error.
            this@PaywallManager.productIds.clear()
            this@PaywallManager.productIds.addAll(productIds)
            this@PaywallManager.paywallPage = paywallPage
            fetchProductDetails(listener)
        }

        override fun onConfigError(t: Throwable) {
            listener.onError(t.toString())
        }
    }

    class SkuDetailsCallback(private val listener: PaywallListener) : SkuDetailsListener {
        override fun onError(error: PurchasesError) {
            listener.onError(error.message)
        }

        override fun onReceived(skuDetailsMap: HashMap<String, ProductDetails>) {
            val skuDetails = mutableListOf<ProductDetails>()
            val paywallSkuDetail = mutableListOf<PaywallSkuDetail>()
            // Both lists are filled in one pass, so index i refers to the same product in each;
            // their order follows the map's iteration, not the order of productIds.
            skuDetailsMap.entries.forEach {
                skuDetails.add(it.value)
                paywallSkuDetail.add(toPaywallSkuDetail(it.value))
            }
            verifyEntitlements(skuDetails, paywallSkuDetail, listener)
        }
    }

    class EntitlementCallback(
        private val paywallSkuDetail: List<PaywallSkuDetail>,
        private val listener: PaywallListener,
        private val skuDetails: List<ProductDetails>
    ) : ReceivePurchaserInfoListener {

        override fun onReceived(subscriber: IapIap.Subscriber) {
            // Each active entitlement marks its matching product; an entitlement for a product not
            // on this paywall changes nothing.
            subscriber.entitlementsOrBuilderList.forEach { entitlementInfo ->
                if (entitlementInfo.isActive) {
                    markActive(paywallSkuDetail, entitlementInfo.productId)
                }
            }
            listener.onSuccess(skuDetails, paywallSkuDetail, paywallPage!!)
        }

        /**
         * A failed entitlement lookup still reports success, just with no product marked active.
         */
        override fun onError(error: PurchasesError) {
            listener.onSuccess(skuDetails, paywallSkuDetail, paywallPage!!)
        }
    }

    /**
     * Public, so details for the stored IDs can be fetched again without reloading config.
     */
    fun fetchProductDetails(listener: PaywallListener) {
        if (productIds.size == 0) {
            listener.onError("product ids is null")
            return
        }
        AppflowFacade.fetchSkuDetails(productIds, SkuDetailsCallback(listener))
    }

    /**
     * The result reaches the listener only after the config, product and entitlement stages have
     * run.
     */
    fun loadPaywall(listener: PaywallListener) {
        fetchPaywallConfig(listener)
    }

    private fun fetchPaywallConfig(
        listener: PaywallListener,
    ) {
        AppConfigManager.whenConfigReady(PaywallConfigCallback(listener))
    }

    fun purchase(
        activity: Activity, packageToPurchase: ProductDetails, offerToken: String?,
        listener: MakePurchaseListener
    ) {
        AppflowFacade.purchase(activity, packageToPurchase, offerToken, listener)
    }

    /**
     * Copies the ID, type, title, description, name and offer details from the product; the
     * remaining constructor arguments get fixed empty-string, zero and false values.
     */
    private fun toPaywallSkuDetail(skuDetail: ProductDetails): PaywallSkuDetail {
        return PaywallSkuDetail(skuDetail.productId, skuDetail.productType, skuDetail.title,
            "", 0, "",skuDetail.description,
            "", "", false, name = skuDetail.name,
            subscriptionOfferDetails = skuDetail.subscriptionOfferDetails, oneTimePurchaseOfferDetails = skuDetail.oneTimePurchaseOfferDetails)
    }

    private fun verifyEntitlements(
        skuDetails: List<ProductDetails>,
        paywallSkuDetail: List<PaywallSkuDetail>,
        listener: PaywallListener
    ) {
        AppflowFacade
            .fetchPurchaserInfo(EntitlementCallback(paywallSkuDetail, listener, skuDetails))
    }

    /**
     * Stops at the first product whose ID equals productId, so only one entry is marked even if
     * IDs repeat.
     */
    private fun markActive(paywallSkuDetail: List<PaywallSkuDetail>, productId: String) {
        paywallSkuDetail.forEach {
            if (it.productId.contentEquals(productId)) {
                it.active = true
                return
            }
        }
    }

}
