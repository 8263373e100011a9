/*
 * Sends one named event to the Eventd gRPC service without blocking the caller, using the
 * EventSender helpers for the channel, metadata and extra info. The result arrives later through
 * the StreamObserver. A response is reported to the callback with code 0 or 1. Failures other than
 * INVALID_ARGUMENT are reported with their gRPC status code and stored as CachedEvent rows. A
 * completed call schedules EventRetryer so that cached events can be resent.
 */
package com.selbelia;

import android.content.Context;

import com.google.gson.Gson;
import com.google.protobuf.GeneratedMessageLite;

import io.grpc.stub.StreamObserver;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import protocol.EventOuterClass;
import protocol.EventdGrpc;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

public class AsyncEventSender extends EventSender {
    @Override
    public boolean sendEvent(final String name, final String value, final HashMap<String, Object> params, final EventCallback callback) {
         // When the SDK is disabled nothing is sent, and true is returned as if the send had
         // succeeded.
         boolean disabled = !EventSdk.isEnabled();
        if (disabled){
            return true;
        }
        long start = System.currentTimeMillis();
        final Context context = EventSdk.getAppContext();
        String metadataJsonStr = getMetadataJson(context);
        // initChannel must run before newStub so that channel is ready when the stub is built.
        initChannel();

        final EventdGrpc.EventdStub asyncClient = EventdGrpc.newStub(channel)
                .withCallCredentials(new TokenCredentials(EventSdk.crashReportPath));
        final EventOuterClass.EventExtInfo.Builder builder = buildExtInfo(context, metadataJsonStr);
        final EventOuterClass.Event.Builder eventBuilder = EventOuterClass.Event.newBuilder();
        eventBuilder.setName(name);
        // value and params are both optional: an empty value is left unset, and params is
        // serialized to a JSON string.
        if (value != null && !value.isEmpty()) eventBuilder.setValue(value);
        if (params != null) eventBuilder.setParams(new Gson().toJson(params));
        final GeneratedMessageLite.Builder eventRequestbuilder = buildRequest(context, builder, eventBuilder, System.currentTimeMillis());
        // The elapsed time given to the callback is counted from before the metadata and channel
        // setup, in milliseconds cast to int.
        final long start1 = start;

        asyncClient
                .withDeadlineAfter(10, TimeUnit.SECONDS)
                .fireEvent(
                        (EventOuterClass.EventRequest) (eventRequestbuilder.build()),
                        new StreamObserver<EventOuterClass.EventResponse>() {
                            @Override
                            public void onNext(EventOuterClass.EventResponse eventResponse) {
                                AppLog.debug("Event", name + " result:" + eventResponse.getStatus());
                                callback.onResult(new EventResult("Eventd.FireEvent", eventResponse.getStatus() ? 0 : 1, ((int) (System.currentTimeMillis() - start1))));
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A request rejected as INVALID_ARGUMENT is only logged, with no
                                // callback and no cached copy.
                                if (throwable instanceof StatusRuntimeException && Status.Code.INVALID_ARGUMENT == ((StatusRuntimeException) throwable).getStatus().getCode()) {
                                    AppLog.error("Event", name + " INVALID_ARGUMENT");
                                } else {
                                    callback.onResult(new EventResult("Eventd.FireEvent", ((StatusRuntimeException) throwable).getStatus().getCode().value(), ((int) (System.currentTimeMillis() - start1))));
                                    EventDatabase
                                            .getInstance(context).getEventStore().insertEvent(new CachedEvent(name, params == null ? "" : new Gson().toJson(params), System.currentTimeMillis()));
                                    AppLog.error("Event", name + " send failed, save to db; " + "Throwable:" + throwable.getMessage());
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // gRPC calls onCompleted only when the call did not end in
                                // onError, so retrying cached events starts after a successful
                                // send.
                                EventRetryer.scheduleRetry(context);
                            }
                        }
                );

        // This always returns true; the real outcome is known only through the callback.
        return true;
    }

}
