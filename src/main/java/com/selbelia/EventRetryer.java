/*
 * Resends events cached in the local event store and deletes each one the uploader reports as
 * sent. scheduleRetry moves the work onto the AppflowThreads pool. retryPendingEvents holds the
 * class lock, so two retries never walk and resend the cached list at the same time.
 */
package com.selbelia;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class EventRetryer {
    public static String TAG ="Event Retry";
    public static void retryPendingEvents(Context context) {
        synchronized (EventRetryer.class){
            List<CachedEvent> eventInfos = EventDatabase.getInstance(context).getEventStore().getAll();
            AppLog.debug(TAG, "size:" + eventInfos.size());

            EventUploader sender = new EventUploader();
            for (int i=0;eventInfos.size()>i;i++ ) {
                AppLog.logChunked(Log.VERBOSE,TAG, "retry info:" + eventInfos.get(i).name);
                CachedEvent event = eventInfos.get(i);
                // EventUploader reads "timestamp" from this map as a Long when building the
                // request, so the original event time is carried over.
                HashMap<String, Object> map = new HashMap<>();
                map.put("timestamp",event.timestamp);
                boolean sendResult = sender.sendEvent(event.name, event.value,map,PerformanceTracker.defaultCallback);
                if (sendResult){
                    AppLog.logChunked(Log.VERBOSE,TAG, "Retry succeeded:" + eventInfos.get(i).name);
                    // Rows are deleted by their timestamp as a string key. Failed sends stay
                    // stored for the next retry. sendEvent also returns true while the SDK is
                    // disabled, so rows are deleted then too.
                    EventDatabase.getInstance(context).getEventStore().delete(String.valueOf(eventInfos.get(i).timestamp));
                }
            }
        }
    }

    public static void scheduleRetry(Context context) {
        AppflowThreads.execute(() -> {
            retryPendingEvents(context);
        });
    }
}
