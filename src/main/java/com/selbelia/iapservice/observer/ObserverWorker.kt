/*
 * Runs as a WorkManager coroutine job that asks BillingManager to refresh purchases, reporting
 * success once that call returns.
 */
package com.selbelia.iapservice.observer

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.selbelia.BillingManager

class ObserverWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        BillingManager.refreshPurchases()
        return Result.success()
    }
}
