package com.selbelia.iapservice.interfaces

import com.selbelia.iapservice.models.PurchasesError
import iap.IapIap

/** The user's entitlements at the Appflow server, told on the main thread. */
interface ReceivePurchaserInfoListener {
    fun onReceived(subscriber: IapIap.Subscriber)
    fun onError(error: PurchasesError)
}
