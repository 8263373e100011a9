package com.selbelia.iapservice.interfaces

import com.android.billingclient.api.Purchase
import com.selbelia.iapservice.models.PurchasesError

/** The end of one purchase flow, told on the main thread. */
interface MakePurchaseListener {
    fun onCompleted(purchase: Purchase)
    fun onError(error: PurchasesError, userCancelled: Boolean)
}
