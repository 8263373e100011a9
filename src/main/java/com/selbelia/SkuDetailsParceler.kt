/*
 * Parcels a SkuDetails by writing its original JSON, read through reflection, and rebuilding it
 * from that string with the public constructor.
 */
package com.selbelia

import android.os.Parcel
import com.android.billingclient.api.SkuDetails
import kotlinx.parcelize.Parceler

internal object SkuDetailsParceler : Parceler<SkuDetails> {
    override fun create(parcel: Parcel): SkuDetails {
        return SkuDetails(parcel.readString()!!)
    }

    override fun SkuDetails.write(parcel: Parcel, flags: Int) {
        val skuDetailsClass = SkuDetails::class.java
        // getDeclaredField throws NoSuchFieldException if this private field is absent.
        val mSkuDetailsJsonString = skuDetailsClass.getDeclaredField("mOriginalJson")
        mSkuDetailsJsonString.isAccessible = true
        parcel.writeString(mSkuDetailsJsonString[this] as String)
    }
}
