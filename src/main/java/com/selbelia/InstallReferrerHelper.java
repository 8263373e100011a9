/*
 * Reads the Google Play install referrer and hands the result to a ReferrerCallback.
 * fetchInstallReferrer connects and, on OK, reads the referrer string. A non-empty string is
 * parsed; an empty or null one, a RemoteException and every non-OK response code call back with
 * two empty strings instead. parseReferrer splits the string on "&" and picks out the utm_*
 * values. It passes utm_content as the first callback argument and the raw referrer as the second.
 */
package com.selbelia;

import static android.util.Log.VERBOSE;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public class InstallReferrerHelper {



    public static String TAG = "InstallReferrer";

    public static String getTag() {
        return TAG;
    }



    /**
     * Both arguments are nullable, but this class only passes non-null strings: parsed values, the
     * raw referrer, or "".
     */
    public interface ReferrerCallback {
        void onReferrerReceived(@Nullable String installerPackageName, @Nullable String referrerValue);
    }

    /**
     * Example: "utm_source=play&utm_content=abc" yields source "play" and content "abc", and the
     * callback receives ("abc", the full string). Keys that are absent stay "", a repeated key
     * keeps its last value, and values are not URL-decoded.
     */
    public static void parseReferrer(Context context, String referrer, ReferrerCallback callback) {
        // referrer must be non-null; fetchInstallReferrer only calls this after TextUtils.isEmpty
        // rejects null.
        String[] arrays = referrer.split("&");
        String utm_source = "";
        String utm_medium = "";
        String utm_term = "";
        String utm_content = "";
        String utm_campaign = "";
        for (String u : arrays) {
            AppLog.debug(TAG, "onReceive: u " + u);

            if (u.startsWith("utm_source=")) {
                utm_source = u.replace("utm_source=", "");

            } else if (u.startsWith("utm_medium=")) {
                utm_medium = u.replace("utm_medium=", "");

            } else if (u.startsWith("utm_term=")) {
                utm_term = u.replace("utm_term=", "");

            } else if (u.startsWith("utm_content=")) {
                utm_content = u.replace("utm_content=", "");

            } else if(u.startsWith("utm_campaign=")) {
                utm_campaign = u.replace("utm_campaign=", "");

            }
        }
        if (callback != null) {
            // The callback runs synchronously, before the logging below, on whatever thread called
            // parseReferrer.
            callback.onReferrerReceived(utm_content, referrer);
        }
        AppLog.debug(TAG, "1 " + utm_source);
        AppLog.logChunked(VERBOSE,TAG, "2 " + utm_medium);
        AppLog.logChunked(VERBOSE,TAG, "3 " + utm_term);
        AppLog.logChunked(VERBOSE,TAG, "4 " + utm_campaign);
    }

    /**
     * Delegates unchanged to parseReferrer.
     */
    public static void parseReferrerAndNotify(Context context, String referrer, ReferrerCallback callback) {
        parseReferrer(context, referrer, callback);
    }

    public static void fetchInstallReferrer(Context context, final ReferrerCallback callback) {
        // A new client is created for every fetch; it is ended in the OK branch after the read.
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        AppLog.debug(TAG, "Connection established");
                        try {
                            String referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                            AppLog.logChunked(VERBOSE,TAG, "referrer=" + referrer);
                            // TextUtils.isEmpty treats null and "" alike, so both report empty
                            // strings.
                            if (!TextUtils.isEmpty(referrer)) {
                                parseReferrer(context, referrer, callback);
                            } else {
                                if (callback != null) {
                                    callback.onReferrerReceived("", "");
                                }
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onReferrerReceived("", "");
                            }
                        }finally {
                            // Ends the connection after the read, whether it succeeded or threw
                            // RemoteException.
                            referrerClient.endConnection();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        AppLog.debug(TAG, "API not available on the current Play Store app");
                        if (callback != null) {
                            callback.onReferrerReceived("", "");
                        }
                        // API not available on the current Play Store app
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        AppLog.debug(TAG, "Connection could not be established");
                        if (callback != null) {
                            callback.onReferrerReceived("", "");
                        }
                        // Connection could not be established
                        break;
                    // Any other response code also calls back with empty strings, so the caller's
                    // callback still runs once.
                    default:
                        if (callback != null) {
                            callback.onReferrerReceived("", "");
                        }
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                AppLog.debug(TAG, "onInstallReferrerServiceDisconnected");

            }
        });
    }

}
