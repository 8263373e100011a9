/*
 * Error handed to purchase listeners: a PurchasesErrorCode naming the kind of failure plus a
 * message, with toString showing both.
 */
package com.selbelia.iapservice.models

/** Why a purchase call failed. */
class PurchasesError(val code: PurchasesErrorCode, val message: String) {
    override fun toString(): String = "PurchasesError(code=$code, message='$message')"
}

enum class PurchasesErrorCode {
    UnknownError,
    PurchaseCancelledError,
    StoreProblemError,
    PurchaseNotAllowedError,
    PurchaseInvalidError,
    ProductNotAvailableForPurchaseError,
    ProductAlreadyPurchasedError,
    UnknownBackendError,
}
