package com.selbelia;

import android.content.Context;

/**
 * The default uncaught-exception handler while the SDK runs: sends the crash as a fatal_crash event
 * (cached when it cannot be sent), then hands the exception to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            new CrashEventSender().sendEvent("fatal_crash", AppLog.stackTraceToString(throwable), null,
                    PerformanceTracker.defaultCallback);
        } catch (Throwable t) {
            AppLog.error("Event_Crash", "crash report failed: " + t);
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
