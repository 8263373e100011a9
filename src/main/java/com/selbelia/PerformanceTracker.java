/*
 * Sends app events (first open, app start, screen views and custom events) through an
 * AsyncEventSender. It also collects EventResult timing records and sends them together as one
 * _im_rpc_request event. getInstance creates a single instance lazily. Its constructor installs a
 * main-thread Handler that sends the collected records at once and then every five minutes. The
 * record list is static and shared, and it is accessed through synchronized static methods.
 */
package com.selbelia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.NoOpEventCallback;

import params.EventParam;

public class PerformanceTracker {
	public static final String logTag = "Tracker";
	public static List<EventResult> performanceInfos = new ArrayList<>();
	/**
	 * This is five minutes in milliseconds: 5 * 60 * 1000 = 300000.
	 */
	public static final int reportIntervalMs = 5 * 60 * 1000;
	/**
	 * The field is static but set in the constructor, so it is null until the first instance
	 * exists.
	 */
	public static Handler handler;

	public static final int msgClear = 0;
	public static final int msgReport = 1;

	public EventSender eventSender;
	public static EventCallback defaultCallback = new NoOpEventCallback(0);
	public static final String firstOpenKey = "first_open";

	/**
	 * The field is volatile so that the double-checked locking in getInstance sees a fully built
	 * object.
	 */
	public static volatile PerformanceTracker instance;

	public static String appStartEvent = "ev_app_start";
	public static String screenViewEvent = "ev_screen_view";
	public static String firstOpenEvent = "ev_first_open";

	public PerformanceTracker() {
		eventSender = new AsyncEventSender();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case msgClear:
						// 取消待执行的定时上报
						getHandler().removeMessages(msgReport);
						break;
					case msgReport:
						// 这段代码可以保证定时上报以特定间隔执行（例如每300秒）
						getHandler().removeMessages(msgReport);
						AppLog.debug(logTag, "performance loop point");
						sendPerformanceInfo();
						handler.sendEmptyMessageDelayed(msgReport, reportIntervalMs);
						break;
					default:
						break;
				}
			}
		};
		// This starts the loop: the first report runs as soon as the main thread handles this
		// message.
		handler.sendEmptyMessage(msgReport);
	}

	public static PerformanceTracker getInstance() {
		if (instance == null) {
			synchronized (PerformanceTracker.class) {
				if (instance == null) {
					String threadName = Thread.currentThread().getName();
					AppLog.debug(logTag, "CurrentThread" + threadName);
					instance = new PerformanceTracker();
				}
			}
		}
		return instance;
	}

	/**
	 * All records are serialized into one JSON array string, sent with a new RpcSender and then
	 * cleared; an empty list sends nothing.
	 */
	public static synchronized void sendPerformanceInfo() {
		int size = performanceInfos.size();
		if (size > 0) {
			RpcSender sender = new RpcSender();

			Gson gson = new Gson();
			String performancesStr = gson.toJson(performanceInfos);
			sender.sendEvent("_im_rpc_request", performancesStr, null, null);
			AppLog.debug(logTag, "performanceInfo:" + performancesStr);
			performanceInfos.clear();
		}
	}

	public static synchronized void addPerformanceInfo(EventResult performanceInfo) {
		if (performanceInfo != null) {
			performanceInfos.add(performanceInfo);
		}
	}

	public static synchronized void clearPerformanceInfo() {
		AppLog.debug(logTag, "clearPerformanceInfo");
		performanceInfos.clear();
	}

	public static void flushPerformance() {
		sendPerformanceInfo();
	}

	public static Handler getHandler() {
		return handler;
	}

	public void trackFirstOpen(Context context) {
		// The flag defaults to true until it has been stored, so the event is sent only once,
		// after which the flag is set to false.
		boolean isFirstOpen = PreferenceStore.getBoolean(firstOpenKey, true);
		if (isFirstOpen) {
			trackEvent(firstOpenEvent);
			PreferenceStore.putBoolean(firstOpenKey, false);
		}

	}

	public void trackAppStart(Context context) {
		trackEvent(appStartEvent);
	}


	public void trackScreenView(String screenName) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("screen_name", screenName);

		// An empty value is passed, which the default AsyncEventSender leaves unset on the event.
		eventSender.sendEvent(screenViewEvent, "", params, defaultCallback);
	}

	public void trackEvent(String name) {
		eventSender.sendEvent(name, null, null, defaultCallback);
	}

	public void trackEventWithMap(String name, HashMap<String, Object> params) {
		eventSender.sendEvent(name, null, params, defaultCallback);
	}

	public void trackEventWithParams(String name, EventParam... params) {
		// A null array sends the event without params, and if two params share a key the later one
		// wins.
		if (params == null) {
			trackEvent(name);
		} else {
			HashMap<String, Object> paramsMap = new HashMap<>();
			for (EventParam param : params) {
				paramsMap.put(param.key, param.value);
			}
			eventSender.sendEvent(name, null, paramsMap, defaultCallback);
		}
	}
}
