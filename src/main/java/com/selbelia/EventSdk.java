/*
 * Holds static SDK state (context, server host, port, crash report path, app config, enabled flag)
 * and performs one-time setup. Both init methods store the context and install the crash handler.
 * They then start an install-referrer lookup whose callback records first open and app start and
 * schedules a retry of cached events. init takes the host from the referrer callback, while
 * initWithConfig takes host, port and app config from AppflowConfig. initialized blocks a second
 * init within the process.
 */
package com.selbelia;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

public class EventSdk {
    public static final String TAG = "EventSDK";

    public static String getCrashReportPath() {
        return crashReportPath;
    }

    public static String crashReportPath="";

    public static void setAppConfig(String appConfig) {
        EventSdk.appConfig = appConfig;
    }

    public static String appConfig="";


    public static int getPort() {
        return port;
    }

    /**
     * Returns "" instead of null when no host has been set yet.
     */
    public static String getServerHost() {
        if (serverHost==null){
            return "";
        }
        return serverHost;
    }

    public static String getAppConfig() {
        return appConfig;
    }

    public static boolean isEnabled(){
        return enabled;
    }

    public static void setPort(int port) {
        EventSdk.port = port;
    }

    public static void setServerHost(String serverHost) {
        EventSdk.serverHost = serverHost;
    }

    public static String serverHost;
    public static int port=443;

    public static void installCrashHandler() {
        // Skips installation when a CrashHandler is already the default, so repeated calls leave
        // one handler in place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(appContext));
        }
    }

    public static void setCrashReportPath(String crashReportPath) {
        EventSdk.crashReportPath = crashReportPath;
    }

    /**
     * When init has not run, this only prints a stack trace and still returns null, so callers
     * must handle a null context.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            try {
                throw new InitException("init EventSDK : call EventSDK.init(context, crashReportPath)");
            } catch (InitException e) {
                e.printStackTrace();
            }
        }
        return appContext;
    }

    public static boolean enabled=true;
    public static void setEnabled(boolean enable){
        enabled=enable;
    }

    public static boolean initialized=false;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static void init(Context context ,String crashReportPath) {
        if(!initialized) {
            AppLog.debug(TAG, "Event init");
            appContext = context;
            setCrashReportPath(crashReportPath);
            // appContext is assigned above first because installCrashHandler passes it to the new
            // CrashHandler.
            installCrashHandler();


            InstallReferrerHelper.fetchInstallReferrer(context, new InstallReferrerHelper.ReferrerCallback() {
                @Override
                public void onReferrerReceived(@Nullable String installerPackageName, @Nullable String referrerValue) {
                    // The host becomes the first callback argument, which InstallReferrerHelper
                    // fills with utm_content, or "" when no referrer is available.
                    setServerHost(installerPackageName);
                    PerformanceTracker.getInstance().trackFirstOpen(context);
                    PerformanceTracker.getInstance().trackAppStart(context);
                    EventRetryer.scheduleRetry(context);
                }

            });
            // Set right after the asynchronous lookup starts, not when its callback runs.
            initialized=true;
        }
    }
    public static void initWithConfig(Context context , AppflowConfig config,String crashReportPath) {
        if(!initialized) {
            AppLog.debug(TAG, "Event init");
            appContext = context;
            setCrashReportPath(crashReportPath);
            setAppConfig(config.getAppConfig());
            setServerHost(config.getHost());
            setPort(config.getPort());
            installCrashHandler();


            InstallReferrerHelper.fetchInstallReferrer(context, new InstallReferrerHelper.ReferrerCallback() {
                @Override
                public void onReferrerReceived(@Nullable String installerPackageName, @Nullable String referrerValue) {
                    // The referrer arguments are ignored here because the host was already taken
                    // from config.
                    PerformanceTracker.getInstance().trackFirstOpen(context);
                    PerformanceTracker.getInstance().trackAppStart(context);
                    EventRetryer.scheduleRetry(context);
                }

            });
            initialized=true;
        }
    }
}
