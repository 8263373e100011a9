/*
 * Holds one process-wide gRPC channel and builds the EventRequest that each subclass sends.
 * initChannel creates the channel lazily. A request is built in three steps: getMetadataJson turns
 * the device facts into a JSON string, buildExtInfo wraps that string with the app, user and
 * device ids from AppflowFacade plus the package name and app version, and buildRequest joins that
 * ext info with the event and a timestamp.
 */
package com.selbelia;

import android.content.Context;
import android.os.Build;

import com.google.protobuf.GeneratedMessageLite;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import io.grpc.ManagedChannel;
import protocol.EventOuterClass;

/**
 * Base of the event senders: the shared channel to the event service at
 * EventSdk.getServerHost():getPort(), and the request built for each event.
 */
public abstract class EventSender {
    /**
     * Shared by every sender and null until initChannel first runs; it is public and static, so
     * subclasses read it directly.
     */
    public static ManagedChannel channel;

    /**
     * Sends one event; true when it was sent (or handed to an async call).
     */
    public abstract boolean sendEvent(String name, String value, HashMap<String, Object> params, EventCallback callback);

    /**
     * Synchronized so that concurrent first calls create only one channel; later calls keep the
     * existing channel even if the host or port returned by EventSdk has since changed.
     */
    public static synchronized void initChannel() {
        if (channel == null) {
            channel = AppflowConfigKt.appflowChannel(EventSdk.getServerHost(), EventSdk.getPort());
        }
    }

    /**
     * The device facts sent with every event, as a JSON object.
     */
    public String getMetadataJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("locale", Locale.getDefault().toString());
            json.put("time_zone_id", TimeZone.getDefault().getID());
        } catch (JSONException e) {
            // If a put throws, the error is only logged, and the keys put before it are still
            // returned; for example, a failure on brand leaves just os_version and model.
            AppLog.error(EventSdk.TAG, e.getMessage());
        }
        return json.toString();
    }

    /**
     * context supplies the package name and the app version; the ids are read from AppflowFacade
     * at each call, so a changed user id shows up in the next request.
     */
    public EventOuterClass.EventExtInfo.Builder buildExtInfo(Context context, String metadataJson) {
        return EventOuterClass.EventExtInfo.newBuilder()
                .setAppId(AppflowFacade.INSTANCE.getAppId())
                .setUserId(AppflowFacade.INSTANCE.getUserId())
                .setDeviceId(AppflowFacade.INSTANCE.getDeviceId())
                .setPackageName(context.getPackageName())
                .setAppVersion(AppInfoProvider.getAppVersion(context))
                .setPlatform("android")
                .setMetadata(metadataJson);
    }

    /**
     * The builder comes back unbuilt, as GeneratedMessageLite.Builder, so the caller must call
     * build() and cast the result to EventRequest.
     */
    public GeneratedMessageLite.Builder buildRequest(Context context, EventOuterClass.EventExtInfo.Builder extInfo,
                                                     EventOuterClass.Event.Builder event, long timestamp) {
        return EventOuterClass.EventRequest.newBuilder()
                .setExtInfo(extInfo)
                .setEvent(event)
                .setTimestamp(timestamp);
    }
}
