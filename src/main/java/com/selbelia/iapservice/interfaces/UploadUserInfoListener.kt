package com.selbelia.iapservice.interfaces

import com.selbelia.iapservice.models.PurchasesError

/** The end of a user attribute upload, told on the main thread. */
interface UploadUserInfoListener {
    fun onSuccess()
    fun onError(error: PurchasesError)
}
