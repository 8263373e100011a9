package com.selbelia.iapservice.interfaces

import com.android.billingclient.api.ProductDetails
import com.selbelia.iapservice.models.PurchasesError

/** The store's details of the asked products, by product id, told on the main thread. */
interface SkuDetailsListener {
    fun onReceived(skuDetailsMap: HashMap<String, ProductDetails>)
    fun onError(error: PurchasesError)
}
