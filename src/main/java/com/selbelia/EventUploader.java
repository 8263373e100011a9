package com.selbelia;

import android.content.Context;

import com.google.protobuf.GeneratedMessageLite;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import protocol.EventGrpc;
import protocol.EventOuterClass;

import py.y2_2;

public class EventUploader extends EventSender {
    @Override
    public boolean send(String eventName, String value, HashMap<String, Object> userProps,EventCallback eventCallback) {
        if(EventSdk.isEnabled()){
            return true;
        }
        long beginTime = System.currentTimeMillis();
        Context context = EventSdk.getAppContext();
        try {
            String referrerValue = buildDeviceInfo(context);

            prepare();
            EventGrpc.EventBlockingStub stub = EventGrpc.newBlockingStub(CHANNEL)
                    .withCallCredentials(new TokenCredentials(EventSdk.getCrashReportPath()));

            EventOuterClass.EventExtInfo.Builder extInfo = buildExtInfo(context, referrerValue);
            EventOuterClass.Event.Builder eventBuild = EventOuterClass.Event.newBuilder();
            eventBuild.setEventName(eventName);
            if (eventName.startsWith("fatal_crash")) {
                eventBuild.setCrashInfo(value);
            } else if(value==null||value.isEmpty()) {

            }else{
                eventBuild.setEventValue(value);
            }
            GeneratedMessageLite.Builder eventRequest = buildEventRequest(context, extInfo, eventBuild,(Long) userProps.get("timestamp"));
            EventOuterClass.EventResponse eventResponse = stub.withDeadlineAfter(10L, TimeUnit.SECONDS)
                    .fireEvent((EventOuterClass.EventRequest) eventRequest.build());

            AppLog.debug("Event_Resend", "result:" + eventResponse.getStatus());
            eventCallback.onResult(new EventResult( "Eventd.FireEvent",eventResponse.getStatus()?0:1, (int) (System.currentTimeMillis() - beginTime)));
            return  eventResponse.getStatus();
        } catch (y2_2 e) {
            eventCallback.onResult(new EventResult("Eventd.FireEvent", e.a().a.a, (int) (System.currentTimeMillis() - beginTime)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
