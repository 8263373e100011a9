package com.selbelia.iapservice.models

/**
 * The subscription that a new purchase replaces: its purchase token and the Play Billing
 * replacement mode (BillingFlowParams.SubscriptionUpdateParams.ReplacementMode).
 */
class UpgradeInfo(val oldPurchaseToken: String, val replacementMode: Int)
