package com.selbelia.page.paywall

import com.android.billingclient.api.ProductDetails

/**
 * A product as the paywall page reads it (JSON through Imp.getSkuDetails); [active] once the user
 * owns it.
 */
class PaywallSkuDetail(
    val productId: String,
    val type: String,
    val title: String,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val description: String,
    val subscriptionPeriod: String,
    val freeTrialPeriod: String,
    var active: Boolean,
    val name: String,
    val subscriptionOfferDetails: List<ProductDetails.SubscriptionOfferDetails>?,
    val oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails?,
)
