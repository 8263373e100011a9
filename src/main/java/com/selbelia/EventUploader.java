/*
 * Sends one event to the server through a blocking gRPC stub and returns the server's boolean
 * status. It builds ext info and the request with the inherited EventSender helpers. It
 * authenticates with TokenCredentials made from the crash report path. It reports a result code
 * and the elapsed milliseconds through the callback.
 */
package com.selbelia;

import android.content.Context;

import com.google.protobuf.GeneratedMessageLite;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.grpc.StatusRuntimeException;
import protocol.EventOuterClass;
import protocol.EventdGrpc;

public class EventUploader extends EventSender {
    @Override
    public boolean sendEvent(String eventName, String value, HashMap<String, Object> userProps,EventCallback eventCallback) {
        // A disabled SDK counts as a successful send, so callers treat the event as delivered.
        if(!EventSdk.isEnabled()){
            return true;
        }
        long beginTime = System.currentTimeMillis();
        Context context = EventSdk.getAppContext();
        try {
            String referrerValue = getMetadataJson(context);

            initChannel();
            EventdGrpc.EventdBlockingStub stub = EventdGrpc.newBlockingStub(channel)
                    .withCallCredentials(new TokenCredentials(EventSdk.getCrashReportPath()));

            EventOuterClass.EventExtInfo.Builder extInfo = buildExtInfo(context, referrerValue);
            EventOuterClass.Event.Builder eventBuild = EventOuterClass.Event.newBuilder();
            eventBuild.setName(eventName);
            // Crash events carry the value in the crash info field; for other events a null or
            // empty value leaves the value field unset.
            if (eventName.startsWith("fatal_crash")) {
                eventBuild.setCrashInfo(value);
            } else if(value==null||value.isEmpty()) {

            }else{
                eventBuild.setValue(value);
            }
            // userProps must hold "timestamp" as a Long or null; a null map or another type
            // throws, and the generic catch then returns false.
            GeneratedMessageLite.Builder eventRequest = buildRequest(context, extInfo, eventBuild,(Long) userProps.get("timestamp"));
            // Uses a 10-second deadline; an expiry arrives as a StatusRuntimeException.
            EventOuterClass.EventResponse eventResponse = stub.withDeadlineAfter(10L, TimeUnit.SECONDS)
                    .fireEvent((EventOuterClass.EventRequest) eventRequest.build());

            AppLog.debug("Event_Resend", "result:" + eventResponse.getStatus());
            // Code 0 means the server status was true and 1 means false; the elapsed time is cast
            // to int milliseconds.
            eventCallback.onResult(new EventResult( "Eventd.FireEvent",eventResponse.getStatus()?0:1, (int) (System.currentTimeMillis() - beginTime)));
            return  eventResponse.getStatus();
        } catch (StatusRuntimeException e) {
            // gRPC failures report the numeric status code. Other exceptions are only printed and
            // return false without calling the callback.
            eventCallback.onResult(new EventResult("Eventd.FireEvent", e.getStatus().getCode().value(), (int) (System.currentTimeMillis() - beginTime)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
