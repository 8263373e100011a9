package com.selbelia

import com.selbelia.iapservice.observer.ObserverWorker
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object ObserverScheduler {
    /**
     * cancelObserverWorker matches on workTag, while enqueueing replaces by uniqueWorkName.
     */
    const val workTag = "IMP_OBSERVER_WORKER_TAG"
    const val uniqueWorkName = "IMP_OBSERVER_WORKER_UNIQUE_ID"

    /**
     * Enqueue the one-time Observer worker.
     *
     * Behavior:
     * - Uses a unique work name to replace any previously enqueued worker.
     * - Delays the run by the given duration (default: 60 minutes).
     *
     * @param duration The initial delay before the worker runs (default: 60).
     * @param timeUnit The time unit for the delay (default: MINUTES).
     */
    fun enqueueObserverWorker(duration: Long = 60, timeUnit: TimeUnit = TimeUnit.MINUTES) {
        // Default constraints
        val constraints: Constraints = Constraints.Builder().build()

        val observerWorkRequest: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(ObserverWorker::class.java)
                .addTag(workTag)
                .setConstraints(constraints)
                .setInitialDelay(duration, timeUnit)
                .build()

        // With REPLACE on the unique name, each call discards a run that has not started yet and
        // restarts the delay, so repeated calls keep pushing the run later.
        WorkManager.getInstance(Appflow.appContext)
            .beginUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, observerWorkRequest).enqueue()
    }

    /**
     * Cancel all work carrying the configured work tag.
     */
    fun cancelObserverWorker() {
        WorkManager.getInstance(Appflow.appContext)
            .cancelAllWorkByTag(workTag)
    }
}
