/*
 * Sends a crash report as a fatal_crash event over a blocking gRPC call and returns whether the
 * server accepted it. Only value is sent; the incoming name and params are not. If sending fails
 * for any reason other than INVALID_ARGUMENT, the value is saved as a CachedEvent so it can be
 * resent later.
 */
package com.selbelia;

import android.content.Context;

import com.google.protobuf.GeneratedMessageLite;

import java.util.HashMap;

import protocol.EventOuterClass;
import protocol.EventdGrpc;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

public class CrashEventSender extends EventSender {
    @Override
    public boolean sendEvent(final String name, String value, final HashMap<String, Object> params, final EventCallback callback) {
        boolean disabled = !EventSdk.isEnabled();
        if (disabled) {
            return true;
        }
        final long start = System.currentTimeMillis();
        final Context context = EventSdk.getAppContext();
        try {
            final String metadataJsonStr = getMetadataJson(context);
            initChannel();
            // With the blocking stub, the calling thread waits for the server's reply, and no
            // deadline is set here.
            final EventdGrpc.EventdBlockingStub blockingStub = EventdGrpc.newBlockingStub(channel)
                    .withCallCredentials(new TokenCredentials(EventSdk.crashReportPath));
            final EventOuterClass.EventExtInfo.Builder builder = buildExtInfo(context, metadataJsonStr);
            final EventOuterClass.Event.Builder eventBuilder = EventOuterClass.Event.newBuilder();
            eventBuilder.setName("fatal_crash").setValue(value);
            GeneratedMessageLite.Builder eventRequestbuilder = buildRequest(context, builder, eventBuilder, System.currentTimeMillis());
            EventOuterClass.EventResponse response = blockingStub.fireEvent(
                    (EventOuterClass.EventRequest) eventRequestbuilder.build());
            callback.onResult(new EventResult("Eventd.FireEvent", (response.getStatus() ? 0 : 1), ((int) (System.currentTimeMillis() - start))));
            AppLog.debug("Event_Crash", "result:" + response.getStatus());
            // The result is true only when the server's response status is true.
            return response.getStatus();
        } catch (StatusRuntimeException e2) {
            // The callback gets the gRPC status code as its result code before the code decides
            // whether to cache the event.
            callback.onResult(new EventResult("Eventd.FireEvent", e2.getStatus().getCode().value(), (int) (System.currentTimeMillis() - start)));
            if (e2.getStatus().getCode() == Status.Code.INVALID_ARGUMENT) {
                AppLog.error("Event_Crash", "INVALID_ARGUMENT");
                return false;
            }
        } catch (Exception exception) {
            AppLog.error("Event_Crash", "send failed, save to db");
            EventDatabase
                    .getInstance(context).getEventStore().insertEvent(new CachedEvent("fatal_crash", value, System.currentTimeMillis()));

            exception.printStackTrace();
            return false;
        }
        // This point is reached only by gRPC errors whose code is not INVALID_ARGUMENT; they were
        // reported above and are stored here.
        AppLog.error("Event_Crash", "send failed, save to db");
        EventDatabase.getInstance(context).getEventStore().insertEvent(new CachedEvent("fatal_crash", value, System.currentTimeMillis()));
        return false;
    }
}
