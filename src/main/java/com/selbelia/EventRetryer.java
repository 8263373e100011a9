package com.selbelia;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class EventRetryer {
    public static String TAG ="Event Retry";
    public static void retryPendingEvents(Context context) {
        synchronized (EventRetryer.class){
            List<CachedEvent> eventInfos = EventDatabase.getInstance(context).dao().getAll();
            AppLog.debug(TAG, "size:" + eventInfos.size());

            EventUploader sender = new EventUploader();
            for (int i=0;eventInfos.size()>i;i++ ) {
                AppLog.logChunked(Log.VERBOSE,TAG, "retry info:" + eventInfos.get(i).eventName);
                CachedEvent event = eventInfos.get(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("timestamp",event.timestamp);
                boolean sendResult = sender.send(event.eventName, event.eventValue,map,PerformanceTracker.defaultCallback);
                if (sendResult){
                    AppLog.logChunked(Log.VERBOSE,TAG, "Retry succeeded:" + eventInfos.get(i).eventName);
                    EventDatabase.getInstance(context).dao().delete(String.valueOf(eventInfos.get(i).timestamp));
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
