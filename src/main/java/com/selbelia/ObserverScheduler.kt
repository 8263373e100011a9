package com.selbelia

import com.selbelia.iapservice.observer.ObserverWorker
import java.util.concurrent.TimeUnit
import wb.r_2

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
        val constraints: wb.b_2 = wb.b_2(wb.b_2.a_2())

        val observerWorkRequest: r_2 =
            r_2.a_2(ObserverWorker::class.java)
                .a(workTag)
                .i(constraints)
                .k(duration, timeUnit)
                .b()

        // With REPLACE on the unique name, each call discards a run that has not started yet and
        // restarts the delay, so repeated calls keep pushing the run later.
        xb.i_2.H(Appflow.appContext)
            .b(uniqueWorkName, wb.h_2.REPLACE, observerWorkRequest).c()
    }

    /**
     * Cancel all work carrying the configured work tag.
     */
    fun cancelObserverWorker() {
        xb.i_2.H(Appflow.appContext)
            .f(workTag)
    }
}
