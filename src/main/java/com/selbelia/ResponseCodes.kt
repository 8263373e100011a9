/*
 * Turns integer response codes into readable names for logs and into PurchasesError values. Both
 * functions cover the same set of codes, and any other code falls to a default.
 */
package com.selbelia

import com.selbelia.iapservice.models.PurchasesError
import com.selbelia.iapservice.models.PurchasesErrorCode

/**
 * An unlisted code returns its own digits, so 42.toErrorName() gives "42".
 */
fun Int.toErrorName(): String {
    return when (this) {
        -2 -> "FEATURE_NOT_SUPPORTED"
        -1 -> "SERVICE_DISCONNECTED"
        0 -> "OK"
        1 -> "USER_CANCELED"
        2 -> "SERVICE_UNAVAILABLE"
        3 -> "BILLING_UNAVAILABLE"
        4 -> "ITEM_UNAVAILABLE"
        5 -> "DEVELOPER_ERROR"
        6 -> "ERROR"
        7 -> "ITEM_ALREADY_OWNED"
        8 -> "ITEM_NOT_OWNED"
        -3 -> "SERVICE_TIMEOUT"
        else -> {
            this.toString()
        }
    }
}


/**
 * Several codes share one category: 3 and 8 both give PurchaseNotAllowedError. Both 0 and unlisted
 * codes give UnknownError, and the message passes through unchanged.
 */
fun Int.toPurchasesError(underlyingErrorMessage: String ): PurchasesError {
    val errorCode: PurchasesErrorCode = when (this) {
        -2, 3, 8 -> PurchasesErrorCode.PurchaseNotAllowedError

        -1, 2, -3, 6 -> PurchasesErrorCode.StoreProblemError

        0 -> PurchasesErrorCode.UnknownError

        1 -> PurchasesErrorCode.PurchaseCancelledError

        4 -> PurchasesErrorCode.ProductNotAvailableForPurchaseError

        5 -> PurchasesErrorCode.PurchaseInvalidError

        7 -> PurchasesErrorCode.ProductAlreadyPurchasedError

        else -> PurchasesErrorCode.UnknownError

    }
    return PurchasesError(errorCode, underlyingErrorMessage)
}
