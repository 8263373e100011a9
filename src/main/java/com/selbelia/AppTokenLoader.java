/*
 * Reads appflow-app-token.json from the app's assets and checks that its package_name matches the
 * running app's package. It then hands the file's access_token to the callback. Every failure,
 * from a missing file to malformed JSON, is rethrown as a ConfigException, so callers deal with
 * one exception type.
 */
package com.selbelia;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTokenLoader {
    public static void initFromAssets(Context context, @NonNull final TokenCallback callback) {
        final String fileName = "appflow-app-token.json";
        final InputStream is;
        try {
            is = context.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ConfigException(fileName + " NOT FOUND in \"assets\" directory");
        }
        final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        final StringBuilder content = new StringBuilder();
        String line;
        // Lines are joined without separators and blank lines are dropped, so the JSON must not
        // depend on line breaks.
        do {
            try {
                line = reader.readLine();
            } catch (IOException e) {
                throw new ConfigException("Read file content error");
            }
            if (!TextUtils.isEmpty(line)) {
                content.append(line);
            }
        } while (line != null);
        String contentStr = content.toString();
        if (TextUtils.isEmpty(contentStr)) {
            throw new ConfigException("File content is empty.");
        }

        final String packageName;
        try {
            packageName = new JSONObject(contentStr).optString("package_name");
            // The check passes when the app's package name contains the configured name, so
            // com.example.app.debug accepts com.example.app.
            if (!context.getPackageName().contains(packageName)) {
                // This exception is thrown only to reach the catch below, which replaces it with
                // the package-name message; JSON parse errors in this block land there too.
                throw new ConfigException("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ConfigException("There is an error in the package name detection, please check the package name in appflow-app-token.json and the package name in the project");
        }


        try {
            final JSONObject jsonObject = new JSONObject(contentStr);
            // A missing access_token key reaches the callback as an empty string rather than
            // raising an error.
            callback.onTokenLoaded(jsonObject.optString("access_token"));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ConfigException("File content format is wrong");
        }
    }
}
