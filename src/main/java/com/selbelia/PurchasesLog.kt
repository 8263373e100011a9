/*
 * Sends SDK messages to AppLog under one tag, "Purchases", at debug, warn or error level; a
 * PurchasesError is logged through its toString().
 */
package com.selbelia

import com.selbelia.iapservice.models.PurchasesError

internal fun logDebug(message: String) {
    AppLog.debug("Purchases", message)
}

internal fun logError(message: String) {
    AppLog.error("Purchases", message)
}

internal fun logWarning(message: String) {
    AppLog.warn("Purchases", message)
}

internal fun logPurchasesError(error: PurchasesError) {
    AppLog.error("Purchases", error.toString())
}
